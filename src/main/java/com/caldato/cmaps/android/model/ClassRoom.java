/*
 * Extends MeetingRoom with am, pm and evening strings and a list of lesson flags. getLesson0 to
 * getLesson12 turn those flags into table cell text through lessonLabel, so a screen can bind one
 * getter for each column.
 */
package com.caldato.cmaps.android.model;

import java.util.List;

/**
 * A classroom with its 13 lessons of one weekday (true: taken).
 */
public class ClassRoom extends MeetingRoom {

	private static final long serialVersionUID = 1L;

	private String am;
	private String pm;
	private String evening;
	private List<Boolean> lessons;

	public String getAm() {
		return am;
	}

	public void setAm(String am) {
		this.am = am;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getEvening() {
		return evening;
	}

	public void setEvening(String evening) {
		this.evening = evening;
	}

	public List<Boolean> getLessons() {
		return lessons;
	}

	public void setLessons(List<Boolean> lessons) {
		this.lessons = lessons;
	}

	/**
	 * The text of lesson i in the classroom table: a mark when the room is taken, else blank.
	 */
	private String lessonLabel(int i) {
		// A missing list, an index past its end or a null flag all show as free. For example,
		// [true, false] gives "●" for lesson 0 and "" for lesson 1 and for lesson 5. Flags past
		// index 12 have no getter.
		return lessons != null && i < lessons.size() && Boolean.TRUE.equals(lessons.get(i)) ? "●" : "";
	}

	public String getLesson0() {
		return lessonLabel(0);
	}

	public String getLesson1() {
		return lessonLabel(1);
	}

	public String getLesson2() {
		return lessonLabel(2);
	}

	public String getLesson3() {
		return lessonLabel(3);
	}

	public String getLesson4() {
		return lessonLabel(4);
	}

	public String getLesson5() {
		return lessonLabel(5);
	}

	public String getLesson6() {
		return lessonLabel(6);
	}

	public String getLesson7() {
		return lessonLabel(7);
	}

	public String getLesson8() {
		return lessonLabel(8);
	}

	public String getLesson9() {
		return lessonLabel(9);
	}

	public String getLesson10() {
		return lessonLabel(10);
	}

	public String getLesson11() {
		return lessonLabel(11);
	}

	public String getLesson12() {
		return lessonLabel(12);
	}
}
