/*
 * Holds notice data on a MapPointObject: title, event time, release time, address, participants,
 * content, speaker and a link. Lists and popups use the title as the heading and the event time,
 * formatted as text, as the second line.
 */
package com.caldato.cmaps.android.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A notice or event; lists show its title over its time.
 */
public class NoticeItem extends MapPointObject {

	private static final long serialVersionUID = 1L;

	private String title;
	private Date time;
	private Date releaseTime;
	private String address;
	private String participant;
	private String content;
	private String speaker;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Date getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getPopupTitle() {
		return title;
	}

	/**
	 * Delegates to getListDesc, so the popup and list descriptions always match.
	 */
	@Override
	public String getPopupDesc() {
		return getListDesc();
	}

	@Override
	public String getListTitle() {
		return title;
	}

	/**
	 * A new SimpleDateFormat is built on each call, because that class is not thread-safe to
	 * share. The pattern gives year-month-day with a 24-hour time to the minute in the device's
	 * default locale. A null time yields an empty string, and only time, not releaseTime, is
	 * shown.
	 */
	@Override
	public String getListDesc() {
		return time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time);
	}
}
