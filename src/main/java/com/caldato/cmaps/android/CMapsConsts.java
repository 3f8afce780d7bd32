/*
 * Collects the app's shared keys and codes as constants in one interface, so the two sides of each
 * exchange use the same value. String keys name intent and message extras. Int request and result
 * codes pair list screens with what they send back. Message codes tag handler messages, and
 * function tags pick the action run on a selected POI. A sender and a receiver match only when
 * both use the same constant, so changing a value here changes it for every user at once.
 */
package com.caldato.cmaps.android;

public interface CMapsConsts {
	//Direction modes, which is used by Direction Client.
	String BAIDU_DIRECTION_MODE[] = { "transit", "driving", "walking" };
	
	//// below for GetImage
	String MSG_PARAM_KEY_BITMAP = "MSG_PARAM_KEY_BITMAP";
	String MSG_PARAM_PROGRESSBAR = "progressBar";
	String MSG_PARAM_IMAGE_URL = "imageUrl";
	String MSG_PARAM_CONTEXT = "context";
	String MSG_PARAM_SEARCH_NAME = "searchName";
	
	////above for GetImage
	
	
	int RESULT_CODE_UNDEFINE = 59;
	
	//// request code  for list
	int REQ_CODE_POI_LIST = 61;
	int REQ_CODE_NOTICE_LIST = 62;
	int REQ_CODE_SETTING = 63;
	int REQ_CODE_PICKPOI_LIST = 64;
	int REQ_CODE_MOREFUNCTION = 65;
	int REQ_CODE_USERADVICE = 66;
	int REQ_CODE_WIFI_LIST = 67;
	int REQ_CODE_WELCOME_COLLEGE_LIST = 68;
	int REQ_CODE_WELCOME_DETAIL_BY_COLLEGE = 69;
	int REQ_CODE_WELCOME_DETAIL_BY_STUDENT = 70;
	int REQ_CODE_WELCOME_STUDENT = 71;
	int REQ_CODE_REGION_FILTER = 72;
	int REQ_CODE_SERVICE_BY_ANNIVERSARY = 73;
	
	//// above for list code
	
	
	/// result code for list
	int RESULT_CODE_POI_LIST = 81;
	int RESULT_CODE_SETTING = 80;

	int RESULT_CODE_PUSH_ADVICE = 85;
	
	int RESULT_CODE_POI_LIST_NEED_INIT = 82;
	
	int RESULT_CODE_PICKPOI_LIST_START = 83;
	int RESULT_CODE_PICKPOI_LIST_END = 84;
	
	int RESULT_CODE_OVERLAY_ROUTE = 86;
	int RESULT_CODE_SIMULATION_MYLOCATION = 87;
	
	int RESULT_CODE_WELCOME_STUDENT = 88;
	int RESULT_CODE_GOTO = 89;

	int RESULT_CODE_DISPLAY_GPS_COORDINATE = 90;
	int RESULT_CODE_NOTICE_LIST_NEED_INIT = 92;
	
	/// above for list result
	
	//// for handler 
	int MSG_QUERYDATA_ERROR = 501;
	
	int RESULT_CODE_POI_LIST_NEED_INIT_ALL = 93;
	int RESULT_CODE_STUDENT_POI_LIST_NEED_INIT = 94;
	
	
	/**
	 * Most loaders use a group of start, end and query codes, but the query code is not always the
	 * lowest: MSG_QUERY_ROUTE is 120 while its start and end are 121 and 122, and
	 * MSG_QUERY_BUILDING is 173 after its start and end of 171 and 172.
	 */
	int MSG_DO_SEARCH = 100;
	int MSG_SEARCH_START = 101;
	int MSG_SEARCH_END =  102;
	
	int MSG_LOAD_CATEGORY_START = 103;
	int MSG_LOAD_CATEGORY_END =  104;
	int MSG_QUERY_CATEGORY = 105;
	int MSG_QUERY_CATEGORY_DATA = 106;
	
	int MSG_LOAD_DATA_START = 107;
	int MSG_LOAD_DATA_END =  108;
	int MSG_LOAD_DATA_ERROR = 109;
	
	int MSG_LOAD_NOTICE_START = 111;
	int MSG_LOAD_NOTICE_END =  112;
	int MSG_QUERY_NOTICE = 113;
	
	int MSG_LOAD_ATTRACTIONS_START = 116;
	int MSG_LOAD_ATTRACTIONS_END =  117;
	int MSG_QUERY_ATTRACTIONS = 118;
	
	int MSG_ROUTE_START = 121;
	int MSG_ROUTE_END =  122;
	int MSG_QUERY_ROUTE = 120;
	
	int MSG_LOAD_GEO_START =  126;
	int MSG_LOAD_GEO_END = 127;
	int MSG_QUERY_GEO = 125;
	
	int MSG_PUSH_ADVICE = 128;
	int MSG_PUSH_ADVICE_START = 129;
	int MSG_PUSH_ADVICE_END = 130;
	
	int MSG_LOAD_WIFI_START = 131;
	int MSG_LOAD_WIFI_END = 132;
	int MSG_QUERY_WIFI = 133;
	
	int MSG_LOAD_WIFI_DETAIL_START = 134;
	int MSG_LOAD_WIFI_DETAIL_END = 135;
	int MSG_QUERY_WIFI_DETAIL = 136;
	
	int MSG_LOAD_WELCOME_COLLEGE_START = 137;
	int MSG_LOAD_WELCOME_COLLEGE_END = 138;
	int MSG_QUERY_WELCOME_COLLEGE = 139;
	
	int MSG_LOAD_SERVICE_DATA_DETAIL_START = 140;
	int MSG_LOAD_SERVICE_DATA_DETAIL_END = 141;
	int MSG_QUERY_SERVICE_DATA_DETAIL = 142;
	
	int MSG_QUERY_DATA_START = 161;
	int MSG_QUERY_DATA_END = 162;
	
	int MSG_QUERY_DATA = 160;

	
	int MSG_QUERY_BUILDING = 173;
	int MSG_LOAD_BUILDING_START = 171;
	int MSG_LOAD_BUILDING_END = 172;
	int MSG_LOAD_BUILDING_DETAIL_START = 174;
	int MSG_LOAD_BUILDING_DETAIL_END = 175;
	int MSG_QUERY_BUILDING_DETAIL = 176;
	
	int MSG_GET_VERSION_PARAM_START = 177;
	int MSG_GET_VERSION_PARAM_END = 178;
	int MSG_GET_VERSION_PARAM = 179;
	
	int MSG_REFRESH_OVERLAY_POPVIEW = 201;
	int MSG_CLOSE_OVERLAY_POPVIEW = 202;
	
	/**
	 * Codes in the 300 range cover bitmap, POI and guide route queries and stay apart from the
	 * start, end and query groups in the 100s.
	 */
	int MSG_QUERY_GET_BITMAP = 301;
	int MSG_QUERY_POI_DATA = 302;
	
	int MSG_QUERY_GUIDEROUTE_DATA = 303;
	/// above for handler
	
	
	//// for all intent
	
	String INTENT_PARAM_MAP_TYPE = "MapType";
	String INTENT_PARAM_SEARCH_LIST_CLASS_NAME = "searchListClassName";
	
	String INTENT_PARAM_MARKER_INFO_WINDOW_CLICK_LISTENER = "markerInfoWindowClickListener";
	String INTENT_PARAM_IS_ONLY_SHOW_START_END = "isOnlyShowStartEnd";

	String INTENT_PARAM_IS_SHOW_MAP_PATH_LIST = "isShowMapPathList";
	
	//for map
	
	// use this key to save  mapPointObject of this map
	String INTENT_PARAM_MAPPOINTOBJECT = "mapPointObject";
	//when needs to go to this poi area
	String INTENT_PARAM_MAP_IS_GOTO_POI = "isGotoPoi";
	//Path of this map
	String INTENT_PARAM_MAP_IS_PATH = "isPath";
	
	String INTENT_PARAM_MAP_MARKER_ISSELECT = "markerIsSelect";
	
	String INTENT_PARAM_IS_SEARCH = "isSearch";
	
	 String POI_OBJECT_TYPE_CAMPUS = "campus";
	 
	 String INTENT_PARAM_POI_CTYPE = "poiCType";
	 
	 String PATH_TYPE_IN_SCHOOL = "pathTypeInSchool";
	 String  PATH_TYPE_TRAN = "pathTypeTran";
	 String  INTENT_PARAM_PATH_TYPE = "pathType";
	 /**
		 * carry data from last map activity to new map activity.
		 */
	String INTENT_PARAM_PARAM_DATA_TO_MAP = "paramDataToMap";

	String INTENT_PARAM_POI_CLASS_MAIN_TYPE = "poiClassMainType";
	
	String INTENT_PARAM_POI_IMAGES = "PoiGetImages";
	
	String INTENT_PARAM_TITLE = "title";
	
	String INTENT_PARAM_POI_IMAGE_URI = "poiGetImageURI";
	
	/// FUNCTION TAG is used to set different function call on POI selected
	
	String FUNCTION_TAG_CATETORY_ATTRACTION = "1";
	String FUNCTION_TAG_WIFI = "2";
	
	String FUNCTION_TAG_WELCOME_BY_COLLEGE = "4";
	
	String FUNCTION_TAG_USER_ADVICE = "5";
	
	//SystemSettings
	String FUNCTION_TAG_SYSTEM_SETTING = "6";
	
	String FUNCTION_TAG_SIMULATOR_GPS = "7";
	
	String FUNCTION_TAG_WELCOME_BY_STUDENT = "8";
	
	String FUNCTION_TAG_ANNIVERSARY_SERVICE = "21";
	
	String FUNCTION_TAG_ANNIVERSARY_NOTICE = "20";
	
	String FUNCTION_TAG_CATEGORY_ORG = "0";
	
	String FUNCTION_TAG_DISPLAY_GPS_COORDINATE = "100";
	
	String FUNCTION_TAG_HELP = "101";
	
	}
