/*
 * Runs the app's server queries on background threads and hands the results back to the UI. Most
 * methods follow one pattern. They send a START message to the given Handler on the calling
 * thread, then start a new Thread. That thread builds a fresh HttpApiV1 through getHttpApiObject,
 * or reads sample data from SampleUtils when CMapsGlobals.isOfflineDebug is set. It stores the
 * result in a static CMapsGlobals field and sends an END or error message. END messages carry no
 * result apart from a search name or a bitmap, so receivers read the data from CMapsGlobals after
 * the message arrives. Images go through getHttpBitmap, which keeps decoded bitmaps in a small
 * static cache keyed by URL, and a few methods do their query on the calling thread instead.
 */
package com.caldato.cmaps.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.http.HttpApiV1;
import com.caldato.cmaps.android.model.AreaInfo;
import com.caldato.cmaps.android.model.GPSOffsetItem;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.NoticeItem;
import com.caldato.cmaps.android.model.ParamSensor;
import com.caldato.cmaps.android.model.PoiItem;
import com.caldato.cmaps.android.model.UserAdvice;
import com.caldato.cmaps.android.model.WelcomeStudent;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.LRUCache;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.SampleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 接口调用
 * 
 */
public class InterfaceUtils {
	private final static String TAG = InterfaceUtils.class.getName();

	/**
	 * Category type that threadQueryServiceTranType passes to categories2; the answer is stored in
	 * CMapsGlobals.paramServiceTranTypes.
	 */
	public final static String SERVICE_TRAN_TYPE = "SERVICE";
	/**
	 * Passed as the POI type to getData by threadQueryTechpoint, whose result goes to
	 * CMapsGlobals.techpointlist.
	 */
	public final static String POI_TYPE_TECHPOINT = "TECHPOINT"; // 科技博物馆展点
	
	/**
	 * Capacity handed to the LRUCache constructor for downloaded bitmaps.
	 */
	private static final int IMAGE_CACHE_SIZE = 5; 
	/**
	 * Static, so one cache is shared by every image request on every thread, keyed by the exact
	 * URL string.
	 */
	private static final LRUCache<String, Bitmap> imagesCache = new LRUCache<String, Bitmap>(IMAGE_CACHE_SIZE);

	/**
	 * Builds a new client on each call from the global domain, API path and client version, so
	 * every query uses the settings current at the time it runs.
	 */
	protected static HttpApiV1 getHttpApiObject() {
		return new HttpApiV1(CMapsGlobals.DOMAIN, CMapsGlobals.MAP_API_PATH,
				CMapsGlobals.CLIENT_VERSION, false);
	}

	/**
	 * Fetches the V3D parameter set into CMapsGlobals.v3dParam without a Handler, so callers learn
	 * of completion only by reading the field later. If v3dParam() returns null, the first log
	 * call throws; the catch logs it and the field stays null.
	 */
	public static void threadGetParamV3D() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpApiV1 objHttpApi = getHttpApiObject();

					CMapsGlobals.v3dParam = objHttpApi.v3dParam();
					
					Log.v(TAG, "------------- V3DParam --------------");
					Log.v(TAG, "ax=" + CMapsGlobals.v3dParam.getAx());
					Log.v(TAG, "ay=" + CMapsGlobals.v3dParam.getAy());
					Log.v(TAG, "az=" + CMapsGlobals.v3dParam.getAz());
					Log.v(TAG, "bx=" + CMapsGlobals.v3dParam.getBx());
					Log.v(TAG, "by=" + CMapsGlobals.v3dParam.getBy());
					Log.v(TAG, "bz=" + CMapsGlobals.v3dParam.getBz());
					Log.v(TAG, "cx=" + CMapsGlobals.v3dParam.getCx());
					Log.v(TAG, "cy=" + CMapsGlobals.v3dParam.getCy());
					Log.v(TAG, "cz=" + CMapsGlobals.v3dParam.getCz());
					Log.v(TAG, "dx=" + CMapsGlobals.v3dParam.getDx());
					Log.v(TAG, "dy=" + CMapsGlobals.v3dParam.getDy());
					Log.v(TAG, "dz=" + CMapsGlobals.v3dParam.getDz());
					Log.v(TAG, "offsetx=" + CMapsGlobals.v3dParam.getxOffset());
					Log.v(TAG, "offsety=" + CMapsGlobals.v3dParam.getyOffset());
				} catch (Exception ex) {
					Log.e(TAG, "threadGetParamV3D error:" + ex.getMessage(), ex);
				}
			}			
		}).start();
	}
		
	/**
	 * Loads the GPS offset table into CMapsGlobals.gpsOffset; no message is sent, and a null
	 * answer is stored as null and only logged.
	 */
	public static void threadGetGPSOffset() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpApiV1 objHttpApi = getHttpApiObject();

					CMapsGlobals.gpsOffset = objHttpApi.getGPSOffset();
					
					Log.v(TAG, "------------- GPSOffset --------------");
					// Null is a possible answer here, so it is tested before the size loop rather
					// than letting it throw.
					if (CMapsGlobals.gpsOffset == null) {
						Log.v(TAG, "gpsOffset is null.");
					}
					else {
						for (int i = 0; i < CMapsGlobals.gpsOffset.size(); ++i) {
							GPSOffsetItem item = CMapsGlobals.gpsOffset.get(i);
							Log.v(TAG, "gpsOffset[" + i + "]" +
									" x=" + item.getX() +
									", y=" + item.getY() + 
									", offsetX=" + item.getOffsetX() +
									", offsetY=" + item.getOffsetY());
						}						
					}

				} catch (Exception ex) {
					Log.e(TAG, "threadGetGPSOffset error:" + ex.getMessage(), ex);
				}
			}			
		}).start();
	}	
	
	/**
	 * Rebuilds CMapsGlobals.areas from the campus POIs. The existing list is emptied first and
	 * then refilled in place, so holders of the list object see the new entries. If the request
	 * throws or returns null, an existing list is left empty. If the list was null and no campus
	 * data comes back, it stays null.
	 */
	public static void threadGetCampus() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpApiV1 objHttpApi = getHttpApiObject();

					if (CMapsGlobals.areas != null) {
						CMapsGlobals.areas.clear();
					}
					
					Group<PoiItem> campus = objHttpApi.getCampus();
					
					Log.v(TAG, "------------- Campus --------------");
					if (campus == null) {
						Log.v(TAG, "campus is null.");
					}
					else {
						// The list is created only when there is data to put in it.
						if (CMapsGlobals.areas == null) {
							CMapsGlobals.areas = new ArrayList<AreaInfo>();
						}
						
						for (int i = 0; i < campus.size(); ++i) {
							PoiItem item = campus.get(i);
							
							AreaInfo info = new AreaInfo();
							info.setAreaName(item.getCampus());
							// The POI geometry's X becomes the longitude and Y the latitude, both
							// narrowed to float; for example a point with x=116.3 and y=39.9 gives
							// longitude 116.3f and latitude 39.9f.
							info.setLongitude(item.getGeometry().getX().floatValue());
							info.setLatitude(item.getGeometry().getY().floatValue());
							
							CMapsGlobals.areas.add(info);
							
							Log.v(TAG, "campus[" + i + "]" +
									" x=" + item.getGeometry().getX() +
									", y=" + item.getGeometry().getY() + 
									", name=" + item.getCampus());
						}						
					}

				} catch (Exception ex) {
					Log.e(TAG, "threadGetCampus error:" + ex.getMessage(), ex);
				}
			}			
		}).start();
	}	
	

	/**
	 * Loads the sensor offsets into CMapsGlobals.sensorParam. On any failure, including a null
	 * answer that makes the log line below throw, it falls back to zero offsets, so after this
	 * thread ends the field holds an object.
	 */
	public static void threadGetParamSensor() {	
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpApiV1 objHttpApi = getHttpApiObject();

					CMapsGlobals.sensorParam = objHttpApi
							.sensorParam();
					
					Log.v(TAG, "------------- ParamSensor --------------");
					Log.v(TAG, "offsetx=" + CMapsGlobals.sensorParam.getxOffset());
					Log.v(TAG, "offsety=" + CMapsGlobals.sensorParam.getyOffset());
					
					
				} catch (Exception ex) {
					// Default of 0 for both offsets.
					CMapsGlobals.sensorParam = new ParamSensor();
					CMapsGlobals.sensorParam.setxOffset(0d);
					CMapsGlobals.sensorParam.setyOffset(0d);
					Log.e(TAG, "threadGetParamSensor error:" + ex.getMessage(), ex);
				}
			}
		}).start();
	}


	/**
	 * Synchronous twin of threadSearch: it queries on the calling thread and blocks until the
	 * answer returns. Errors are only logged; a non-null mapPointObjects has already been emptied,
	 * so a failed search leaves an empty result rather than the previous one.
	 */
	public static void search(String searchName, final Context pContext) {
		try {
			// Emptying the old list in place before replacing it means a failed request leaves no
			// stale points behind.
			if (CMapsGlobals.mapPointObjects != null)
				CMapsGlobals.mapPointObjects.clear();
			
			if (CMapsGlobals.isOfflineDebug) {
				CMapsGlobals.mapPointObjects = SampleUtils.search(pContext);				
			}
			else {
				HttpApiV1 objHttpApi = getHttpApiObject();
				CMapsGlobals.mapPointObjects = objHttpApi.search(searchName, "utf-8");
			}
		} catch (Exception ex) {
			Log.e(TAG, "search error:" + ex.getMessage(), ex);
		}
	}

	/**
	 * 搜索poi
	 * 
	 * @param searchName
	 *            : 搜索词
	 * @param searchHandler
	 *            : 发送消息
	 */
	public static void threadSearch(final Context pContext, final String searchName, final Handler searchHandler) {
		// MSG_SEARCH_START is sent before the worker starts, so the handler sees it ahead of any
		// END or error from this call.
		if (searchHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_SEARCH_START;
			searchHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Cleared first so that, if the request throws, readers find an empty list
					// rather than the last search's points.
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();
					
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.mapPointObjects = SampleUtils.search(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						// The search term is sent with an explicit utf-8 encoding.
						CMapsGlobals.mapPointObjects = objHttpApi.search(searchName, "utf-8");
					}

					// END is only reached when the search did not throw; it carries the search
					// term under "searchName" so the receiver can match the reply to the query it
					// made.
					if (searchHandler != null) {
						Message msg = new Message();
						msg.what = CMapsConsts.MSG_SEARCH_END;

						Bundle msgData = new Bundle();
						msgData.putString("searchName", searchName);
						msg.setData(msgData);

						searchHandler.sendMessage(msg);
					}
				} catch (Exception ex) {
					// A failure sends MSG_QUERYDATA_ERROR instead of END, with the same
					// "searchName" entry.
					if (searchHandler != null) {
						Message msg = new Message();
						msg.what = CMapsConsts.MSG_QUERYDATA_ERROR;

						Bundle msgData = new Bundle();
						msgData.putString("searchName", searchName);
						msg.setData(msgData);

						searchHandler.sendMessage(msg);
					}

					Log.e(TAG, "threadSearch error:" + ex.getMessage(), ex);
				}
			}
		}).start();
	}

	/**
	 * 查询云端分类代号
	 * 
	 * @param pContext
	 * @param categoryType
	 * @param queryHandler
	 */
	public static void threadQueryCategory(final Context pContext, final CategoryType categoryType, final Handler queryHandler) {
		// Loads the category list for categoryType into CMapsGlobals.categories, or the sample
		// categories in offline debug mode.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_CATEGORY_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.categories != null)
						CMapsGlobals.categories.clear();
					
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.categories = SampleUtils.queryCategory(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.categories = objHttpApi.categories(categoryType);
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryCategory error:" + ex.getMessage(), ex);
				}

				// Sent after the try block, so the handler gets MSG_LOAD_CATEGORY_END whether or
				// not the query succeeded; receivers must check CMapsGlobals.categories
				// themselves.
				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_CATEGORY_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * Fetches the service transport types into CMapsGlobals.paramServiceTranTypes. There is no
	 * Handler and no offline branch, so this always goes to the server.
	 */
	public static void threadQueryServiceTranType() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.paramServiceTranTypes != null)
						CMapsGlobals.paramServiceTranTypes.clear();
					
					HttpApiV1 objHttpApi = getHttpApiObject();
					CMapsGlobals.paramServiceTranTypes = objHttpApi.categories2(SERVICE_TRAN_TYPE);
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryCategory error:" + ex.getMessage(), ex);
				}
			}
		}).start();
	}	

	/**
	 * 指定类别查询poi
	 * 
	 * @param pContext: 应用程序上下文
	 * @param categoryType: 查询的代码类型
	 * @param categoryId: 代码值
	 * @param queryHandler
	 */
	public static void threadQueryData(final Context pContext, final CategoryType categoryType, final String categoryId,
			final Handler queryHandler) {
		// Loads the POIs of one category code into CMapsGlobals.mapPointObjects. The END message
		// follows even after a failure, in which case the list is left empty or unchanged.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();
					
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.mapPointObjects = SampleUtils.queryData(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						// The category type is sent as its toString() form together with the code
						// value.
						CMapsGlobals.mapPointObjects = objHttpApi.getData(categoryType.toString(), categoryId);
					}
					
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryData error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}	
	
	/**
	 * 通过分类代号查询
	 * 
	 * @param categoryType: 分类代号
	 */
	public static void threadQueryData(final Context pContext, final CategoryType categoryType, final Handler queryHandler) {
		// Same flow as the overload above, but it queries by category type alone, with no code
		// value.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();
					
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.mapPointObjects = SampleUtils.queryData(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						// Only the type's toString() form is sent, so the server returns every POI
						// of that type.
						CMapsGlobals.mapPointObjects = objHttpApi.getData(categoryType.toString());
					}
					
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryData error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}	
	
	/**
	 * 查询科技博物馆展点列表
	 */
	public static void threadQueryTechpoint() {		
		// Fills CMapsGlobals.techpointlist with the POIs of type TECHPOINT. It sends no messages
		// and has no offline branch.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.techpointlist != null)
						CMapsGlobals.techpointlist.clear();
					
					HttpApiV1 objHttpApi = getHttpApiObject();
					CMapsGlobals.techpointlist = objHttpApi.getData(POI_TYPE_TECHPOINT);
					
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryData error:" + ex.getMessage(), ex);
				}
			}
		}).start();
	}

	/**
	 * 查询公告
	 * 
	 * @param noticeType: 公告类型
	 * @param queryHandler
	 */
	public static void threadQueryNotice(final Context pContext, final String noticeType, final Handler queryHandler) {
		// Loads notices of the given type into CMapsGlobals.notices and always sends
		// MSG_LOAD_NOTICE_END afterwards.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_NOTICE_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// A new list, so a screen still showing the last notices keeps them.
					CMapsGlobals.notices = new Group<NoticeItem>();
					
					// In offline debug mode the sample notices are used and noticeType is ignored.
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.notices = SampleUtils.queryNotice(pContext);	
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.notices = objHttpApi.notices(noticeType);
					}
				} catch (Exception ex) {
					Log.e(TAG, "thread query notice error:" + ex.getMessage(), ex);
				}

				// Sent even when the query threw, in which case notices holds the empty group
				// created above.
				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_NOTICE_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 查询校庆公告
	 * 
	 * @param pContext
	 * @param queryHandler
	 */
	public static void threadQueryAnniversaryNotice(final Context pContext, final Handler queryHandler) {
		// Same flow as threadQueryNotice, with the same START and END codes, but it fetches the
		// anniversary notices instead; a handler running both cannot tell their replies apart by
		// message code.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_NOTICE_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A new list, so a screen still showing the last notices keeps them.
					CMapsGlobals.notices = new Group<NoticeItem>();
					
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.notices = SampleUtils.queryNotice(pContext);	
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.notices = objHttpApi.getAnniversaryNotices();						
					}
				} catch (Exception ex) {
					Log.e(TAG, "thread query notice error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_NOTICE_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 查询校庆风景点
	 * 
	 * @param pContext
	 * @param queryHandler
	 */
	public static void threadQueryAttractions(final Context pContext, final Handler queryHandler) {
		// Loads the anniversary scenic points into the shared CMapsGlobals.mapPointObjects. This
		// list is also written by the search, category, geo, wifi, building and meeting room
		// queries, so the last one to finish decides its contents.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_ATTRACTIONS_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Cleared first so a failed request leaves an empty list.
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();
					
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.mapPointObjects = SampleUtils.queryData(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.mapPointObjects = objHttpApi.getAttractions();
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryAttractions error:" + ex.getMessage(), ex);
				}

				// MSG_LOAD_ATTRACTIONS_END is sent on success and on failure alike.
				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_ATTRACTIONS_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 下载图片
	 * 
	 * @param pImageView
	 * @param url
	 * @param unDefineResId
	 */
	public static void threadSetImageBitmap(final ImageView pImageView, final String url, final int unDefineResId) {
		// Downloads the image off the UI thread, then sets it on the view, falling back to the
		// resource unDefineResId.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// getHttpBitmap returns null instead of throwing when an Exception occurs, so no
				// try block is needed here.
				final Bitmap b = getHttpBitmap(url);

				// The view is changed on the UI thread.
				pImageView.post(new Runnable() {
					@Override
					public void run() {
						// Null covers both a failed download and data BitmapFactory could not
						// decode; either way the fallback resource is shown.
						if (b == null) {
							// 下载失败，显示缺省图片
							pImageView.setImageResource(unDefineResId);
						} else {
							pImageView.setImageBitmap(b);
						}

						pImageView.invalidate();
					}
				});
			}
		}).start();
	}

	/**
	 * 下载图片
	 * 
	 * @param pImageView
	 * @param url
	 * @param unDefineResId
	 */
	public static void threadSetImageSwitcherBitmap(final ImageSwitcher pImageView, final String url,
			final int unDefineResId) {
		// Same flow as threadSetImageBitmap, for an ImageSwitcher.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap b = getHttpBitmap(url);

				// Posting moves the view update onto the view's own thread.
				pImageView.post(new Runnable() {
					@Override
					public void run() {
						if (b == null) {
							// 下载失败，显示缺省图片
							pImageView.setImageResource(unDefineResId);
						} else {
							// The bitmap is wrapped in a BitmapDrawable because the switcher is
							// given a drawable here rather than a bitmap.
							pImageView.setImageDrawable(new BitmapDrawable(b));
						}

						pImageView.invalidate();
					}
				});
			}
		}).start();
	}

	/**
	 * 通过URL下载图片
	 * 
	 * @param url
	 * @param queryDataHandler
	 */
	public static void threadGetHttpBitmap(final String url, final Handler queryDataHandler) {
		// Downloads one image and sends it to the handler, also keeping it in CMapsGlobals.bmp.
		if (queryDataHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_QUERY_DATA_START;
			queryDataHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Resetting the global first means that, while the download runs, readers see
					// no bitmap rather than the previous one.
					if (CMapsGlobals.bmp != null)
						CMapsGlobals.bmp = null;

					// A download that fails with an Exception comes back as null, so that case
					// arrives as MSG_QUERY_DATA_END with a null bitmap, not as
					// MSG_QUERYDATA_ERROR.
					CMapsGlobals.bmp = getHttpBitmap(url);

					if (queryDataHandler != null) {
						Message msg = new Message();
						msg.what = CMapsConsts.MSG_QUERY_DATA_END;

						Bundle b = new Bundle();
						// The bitmap travels in the Bundle as a Parcelable under the literal key
						// "MSG_PARAM_KEY_BITMAP"; the receiver must use the same string.
						b.putParcelable("MSG_PARAM_KEY_BITMAP", CMapsGlobals.bmp);
						msg.setData(b);

						queryDataHandler.sendMessage(msg);
					}
				} catch (Exception ex) {
					if (queryDataHandler != null) {
						Message msg = new Message();
						msg.what = CMapsConsts.MSG_QUERYDATA_ERROR;
						queryDataHandler.sendMessage(msg);
					}

					Log.e(TAG, "threadGetHttpBitmap error:" + ex.getMessage(), ex);
				}
			}
		}).start();
	}	

	/**
	 * Returns the bitmap for url from the cache if present, otherwise downloads and decodes it. It
	 * returns null for any Exception or for data that cannot be decoded. This call blocks, so it
	 * runs on a worker thread in every caller shown here.
	 */
	public static Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;

		try {
			// The key is the exact URL string, so two spellings of the same address are cached
			// separately.
			if (imagesCache.containsKey(url)) {
				bitmap = imagesCache.get(url);
				Log.v(TAG, "getHttpBitmap, from cache: " + url);
			} 
			else {
				Log.v(TAG, "getHttpBitmap, from http download: " + url);
			
				URL myFileUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				// For HttpURLConnection a connect timeout of 0 means no limit, so a server that
				// never answers keeps this thread waiting.
				conn.setConnectTimeout(0);//默认是0
				conn.setDoInput(true);
				conn.connect();
				in = conn.getInputStream();
				// BitmapFactory.decodeStream returns null when the bytes are not an image it can
				// decode, and that null is passed back to the caller.
				bitmap = BitmapFactory.decodeStream(in);
				
				// Only a decoded image is cached, so a failed download is tried again next time.
				if (bitmap != null)
					imagesCache.put(url, bitmap); //Put the image in a map cache
			}
		} catch (Exception e) {
			Log.e(TAG, e);
		} finally {
	        // The stream is closed in finally so it is released on both the success and the
	        // failure path; a close error is only logged.
	        if (in != null) {
	            try {
	                in.close();
	            } catch (IOException e) {
	                Log.e(TAG, e);
	            }
	        }
	    }
		
		return bitmap;
	}	

	/**
	 * Computes a route between two map points into CMapsGlobals.routeResult, sending MSG_ROUTE_END
	 * on success and MSG_QUERYDATA_ERROR on failure.
	 */
	public static void threadRoute(final Context pContext, final MapPoint startPoint, final MapPoint endPoint,
			final Handler routeHandler) {
		if (routeHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_ROUTE_START;
			routeHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Cleared before the request so a failure leaves no old route for the receiver
					// to draw.
					if (CMapsGlobals.routeResult != null)
						CMapsGlobals.routeResult = null;
					
					// The offline sample route ignores startPoint and endPoint.
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.routeResult = SampleUtils.route(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.routeResult = objHttpApi.route(startPoint, endPoint);
						// Only the online path resets isRouteByWelcome; the offline path leaves it
						// as it was.
						CMapsGlobals.isRouteByWelcome = false;						
					}

					if (routeHandler != null) {
						Message msg = new Message();
						msg.what = CMapsConsts.MSG_ROUTE_END;
						routeHandler.sendMessage(msg);
					}
				} catch (Exception ex) {
					if (routeHandler != null) {
						Message msg = new Message();
						msg.what = CMapsConsts.MSG_QUERYDATA_ERROR;
						routeHandler.sendMessage(msg);
					}

					Log.e(TAG, "threadRoute error:" + ex.getMessage(), ex);
				}
			}
		}).start();
	}

	/**
	 * 通过坐标查询准确地址
	 * 
	 * @param coord
	 * @param queryHandler
	 */
	public static void threadQueryGeo(final Context pContext, final MapPoint coord, final Handler queryHandler) {
		// Looks up the places at coord into CMapsGlobals.mapPointObjects. It sends
		// MSG_LOAD_GEO_END only when the lookup did not throw, and MSG_QUERYDATA_ERROR otherwise.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_GEO_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();
					
					if (CMapsGlobals.isOfflineDebug) {
						// In offline debug mode generic sample data is used and coord is ignored.
						CMapsGlobals.mapPointObjects = SampleUtils.queryData(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.mapPointObjects = objHttpApi.geoCoder(coord);
					}

					if (queryHandler != null) {
						Message msg = new Message();
						msg.what = CMapsConsts.MSG_LOAD_GEO_END;
						queryHandler.sendMessage(msg);
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryGeo error:" + ex.getMessage(), ex);
					
					if (queryHandler != null) {
						Message msg = new Message();
						msg.what = CMapsConsts.MSG_QUERYDATA_ERROR;
						queryHandler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * 提交用户意见
	 * 
	 * @param userAdvice
	 * @param queryHandler
	 */
	public static void threadPushAdvice(final Context pContext, final UserAdvice userAdvice, final Handler queryHandler) {
		// Posts user feedback and records the outcome in CMapsGlobals.pushUserAdviceResult, which
		// the receiver reads after MSG_PUSH_ADVICE_END.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_PUSH_ADVICE_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// With a null userAdvice nothing is sent, and pushUserAdviceResult keeps
					// whatever value an earlier call left there.
					if (userAdvice != null) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.pushUserAdviceResult = objHttpApi.postUserAdvice(userAdvice);
					}
				} catch (Exception ex) {
					// A thrown exception is recorded as false, so the END receiver can tell a
					// failed post apart.
					CMapsGlobals.pushUserAdviceResult = false;
					Log.e(TAG, "threadPushAdvice error:" + ex.getMessage(), ex);
				}

				// END is sent on every path, including the null-advice case.
				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_PUSH_ADVICE_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 查询Wifi
	 * 
	 * @param queryHandler
	 */
	public static void threadQueryWifi(final Context pContext, final Handler queryHandler) {
		// Loads the wifi points into the shared CMapsGlobals.mapPointObjects and always ends with
		// MSG_LOAD_WIFI_END.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_WIFI_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();
					
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.mapPointObjects = SampleUtils.queryData(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.mapPointObjects = objHttpApi.getWifiItems();
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryWifi error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_WIFI_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 查询Wifi详细信息
	 * 
	 * @param ownerId
	 * @param queryHandler
	 */
	public static void threadQueryWifiDetail(final Context pContext, final String ownerId, final Handler queryHandler) {
		// Loads the wifi details for ownerId into CMapsGlobals.wifiDetails, always ending with
		// MSG_LOAD_WIFI_DETAIL_END.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_WIFI_DETAIL_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.wifiDetails != null)
						CMapsGlobals.wifiDetails.clear();

					if (CMapsGlobals.isOfflineDebug) {
						// Offline sample details ignore ownerId.
						CMapsGlobals.wifiDetails = SampleUtils.wifiDetail(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.wifiDetails = objHttpApi.getWifiItems(ownerId);//返回类和详细业务类一样
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryWifiDetail error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_WIFI_DETAIL_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 查询迎新学院列表
	 * 
	 * @param queryHandler
	 */
	public static void threadQueryWelcomeCollege(final Context pContext, final Handler queryHandler) {
		// Loads the welcome college list into CMapsGlobals.colleges. There is no offline branch,
		// so this always queries the server.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_WELCOME_COLLEGE_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.colleges != null)
						CMapsGlobals.colleges.clear();

					HttpApiV1 objHttpApi = getHttpApiObject();
					CMapsGlobals.colleges = objHttpApi.getWelcomeColleges();
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryWelcomeCollege error:" + ex.getMessage(), ex);
				}

				// END follows success or failure; after a failure colleges is the emptied old
				// list, or null if there was none.
				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_WELCOME_COLLEGE_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 查询迎新学院详细信息
	 * 
	 * @param ownerId
	 * @param queryHandler
	 */
	public static void threadQueryWelcomeDetail(final Context pContext, final String ownerId, final Handler queryHandler) {
		// Loads a college's welcome service points and routes using two requests made in sequence.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.servicePoints != null)
						CMapsGlobals.servicePoints.clear();
					
					HttpApiV1 objHttpApi = getHttpApiObject();
					// If this request throws, the route request below never runs, so serviceRoutes
					// keeps the data from the previous college.
					CMapsGlobals.servicePoints = objHttpApi.getWelcomeServicePoints(ownerId);
					
					// Cleared only after the service points arrived, just before their matching
					// routes are fetched.
					if (CMapsGlobals.serviceRoutes != null) {
						CMapsGlobals.serviceRoutes.clear();
					}
					CMapsGlobals.serviceRoutes = objHttpApi.getWelcomeRoute(ownerId);
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryWelcomeDetail error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * 查询迎新学院详细信息
	 * 
	 * @param ownerId
	 * @param studentNo
	 * @param queryHandler
	 */
	public static void threadQueryWelcomeDetail(final Context pContext, final String ownerId, final String studentNo, final Handler queryHandler) {
		// Same two-step load as the overload above, but both requests also send studentNo, so the
		// result is specific to that student.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.servicePoints != null)
						CMapsGlobals.servicePoints.clear();
					
					HttpApiV1 objHttpApi = getHttpApiObject();
					CMapsGlobals.servicePoints = objHttpApi.getWelcomeServicePoints(ownerId, studentNo);
					
					if (CMapsGlobals.serviceRoutes != null) {
						CMapsGlobals.serviceRoutes.clear();
					}
					// This request runs only if the service point request above succeeded.
					CMapsGlobals.serviceRoutes = objHttpApi.getWelcomeRoute(ownerId, studentNo);
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryWelcomeDetail error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}	

	/**
	 * 查询校庆服务点详细信息
	 * 
	 * @param queryHandler
	 */
	public static void threadQueryAnniversaryServiceDetail(final Context pContext, final Handler queryHandler) {
		// Loads the anniversary service points into servicePoints and their routes into
		// serviceRoute2s, two requests made in sequence.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.servicePoints != null)
						CMapsGlobals.servicePoints.clear();

					HttpApiV1 objHttpApi = getHttpApiObject();
					CMapsGlobals.servicePoints = objHttpApi.getAnniversaryServicePoints();

					// Reached only when the service point request succeeded; a failure there
					// leaves serviceRoute2s as it was.
					if (CMapsGlobals.serviceRoute2s != null) {
						CMapsGlobals.serviceRoute2s.clear();
					}

					CMapsGlobals.serviceRoute2s = objHttpApi.getAnniversaryRoute2();
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryAnniversaryServiceDetail error:" + ex.getMessage(), ex);
				}

				// Shares the DETAIL START/END codes with threadQueryAnniversaryServiceRouteDetail,
				// so one handler cannot tell the two replies apart by code.
				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 查询校庆服务点参会人员规划流程
	 * 
	 * @param routeId
	 * @param queryHandler
	 */
	public static void threadQueryAnniversaryServiceRouteDetail(final Context pContext, final String routeId, final Handler queryHandler) {
		// Loads one route's planned steps for attendees into CMapsGlobals.serviceRoutes, ending
		// with MSG_LOAD_SERVICE_DATA_DETAIL_END on success or failure.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (CMapsGlobals.serviceRoutes != null)
						CMapsGlobals.serviceRoutes.clear();

					HttpApiV1 objHttpApi = getHttpApiObject();
					CMapsGlobals.serviceRoutes = objHttpApi.getAnniversaryMyRoute(routeId);
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryAnniversaryServiceRouteDetail error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	} 

	/**
	 * 查询学生信息
	 * 
	 * @param studentNo		学生编号
	 * @return 学生信息，查询失败时为 null
	 */
	public static WelcomeStudent queryWelcomeStudent(String studentNo) {
		// Blocks on the calling thread and returns the result directly rather than through
		// CMapsGlobals.
		WelcomeStudent student = null;
		
		// The client is built outside the try block, so only the request's own exceptions are
		// turned into a null result.
		HttpApiV1 objHttpApi = getHttpApiObject();
		
		try {
			student = objHttpApi.getWelcomeStudent(studentNo);
		}
		catch (Exception e) {
			Log.e(TAG, "queryWelcomeStudent error:" + e.getMessage(), e);
		}
		
		return student;
	}
	
	/**
	 * 查询学生信息
	 * 
	 * @param pContext		应用上下文
	 * @param studentNo		学生编号
	 * @param queryHandler	消息处理
	 */
	public static void threadQueryWelcomeStudent(final Context pContext, final String studentNo, final Handler queryHandler) {
		// Background version of queryWelcomeStudent that stores the answer in
		// CMapsGlobals.currentStudent.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Reset first, so after END a null currentStudent means the lookup failed,
					// found nothing, or ran in offline mode.
					CMapsGlobals.currentStudent = null;
					
					// There is no sample student, so offline debug mode leaves the field null.
					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.currentStudent = objHttpApi.getWelcomeStudent(studentNo);
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryWelcomeStudent error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	
	/**
	 * 查询建筑列表
	 * 
	 * @param queryHandler
	 */
	public static void threadQueryBuilding(final Context pContext, final Handler queryHandler) {
		// Loads the building list into the shared CMapsGlobals.mapPointObjects and always sends
		// MSG_LOAD_BUILDING_END.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_BUILDING_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();
					
					if (CMapsGlobals.isOfflineDebug) {
						CMapsGlobals.mapPointObjects = SampleUtils.queryData(pContext);				
					}
					else {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.mapPointObjects = objHttpApi.getBuildingItems();
						
						// Logs the count and the first building's popup title; the size check
						// keeps get(0) from running on an empty list.
						if (CMapsGlobals.mapPointObjects != null) {
							Log.v("threadQueryBuilding, count=" + CMapsGlobals.mapPointObjects.size());
							if (CMapsGlobals.mapPointObjects.size() > 0) {
								Log.v("threadQueryBuilding, item[0]=" + CMapsGlobals.mapPointObjects.get(0).getPopupTitle());
							}
						}						
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryBuilding error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_BUILDING_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}


	/**
	 * 查询建筑详情
	 * 
	 * @param buildingId
	 * @param queryHandler
	 */
	public static void threadQueryBuildingDetail(final Context pContext, final String buildingId, final Handler queryHandler) {
		// Loads one building's details into CMapsGlobals.buildingDetail, always ending with
		// MSG_LOAD_BUILDING_DETAIL_END.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_BUILDING_DETAIL_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Cleared first so after END a null value means there is no detail for
					// buildingId, including after an error or in offline mode.
					if (CMapsGlobals.buildingDetail != null)
						CMapsGlobals.buildingDetail = null;

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.buildingDetail = objHttpApi.getBuildingDetail(buildingId);
						
						if (CMapsGlobals.buildingDetail != null) {
							Log.v("threadQueryBuildingDetail, id=" + buildingId + ", name=" + CMapsGlobals.buildingDetail.getName());
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryBuildingDetail error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_BUILDING_DETAIL_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 查询版本参数
	 * 
	 * @param queryHandler
	 */
	public static void threadGetVersionParam(final Handler queryHandler) {
		// Fetches the version parameters into CMapsGlobals.versionParam. In offline debug mode, or
		// after an error, the field is left null when MSG_GET_VERSION_PARAM_END arrives.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_GET_VERSION_PARAM_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (CMapsGlobals.versionParam != null)
						CMapsGlobals.versionParam = null;

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.versionParam = objHttpApi.versionParam();
						
						if (CMapsGlobals.versionParam != null) {
							// The version, apkVersion and mapVersion fields are read directly,
							// with no getters.
							Log.v("threadGetVersionParam, version=" + CMapsGlobals.versionParam.version + 
									", apkVersion=" + CMapsGlobals.versionParam.apkVersion + 
									", mapVersion=" + CMapsGlobals.versionParam.mapVersion);
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryBuildingDetail error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_GET_VERSION_PARAM_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}	

	/**
	 * 查询建筑详情
	 * 
	 * @param buildingId
	 */
	public static void queryBuildingDetail(final String buildingId) {
		// Synchronous twin of threadQueryBuildingDetail; it blocks the calling thread and leaves
		// buildingDetail null on failure or in offline mode.
		try {
			if (CMapsGlobals.buildingDetail != null)
				CMapsGlobals.buildingDetail = null;

			if (!CMapsGlobals.isOfflineDebug) {
				HttpApiV1 objHttpApi = getHttpApiObject();
				CMapsGlobals.buildingDetail = objHttpApi.getBuildingDetail(buildingId);
				
				if (CMapsGlobals.buildingDetail != null) {
					Log.v("threadQueryBuildingDetail, id=" + buildingId + ", name=" + CMapsGlobals.buildingDetail.getName());
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "threadQueryBuildingDetail error:" + ex.getMessage(), ex);
		}
	}	

	/**
	 * 查询导览路线
	 * 
	 * @param ownerType
	 * @param ownerId
	 * @param queryHandler
	 */
	public static void threadQueryGuideRoutes(final Context pContext, final String ownerType, final String ownerId, final Handler queryHandler) {
		// Loads the guide routes of one owner into CMapsGlobals.guideRoutes, always ending with
		// MSG_LOAD_DATA_END.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Unlike most fields here, the list is both emptied and set to null. A
					// receiver therefore finds null, not an empty list, after a failure or in
					// offline mode.
					if (CMapsGlobals.guideRoutes != null) {
						CMapsGlobals.guideRoutes.clear();
						CMapsGlobals.guideRoutes = null;
					}
					

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.guideRoutes = objHttpApi.getGuideRoutes(ownerType, ownerId);
						
						if (CMapsGlobals.guideRoutes != null) {
							Log.v("threadQueryGuideRoutes, ownerType=" + ownerType + ", ownerId=" + ownerId);
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryBuildingDetail error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * 查询路线的详细轨迹节点
	 * 
	 * @param pContext
	 * @param routeId
	 * @param queryHandler
	 */
	public static void threadQueryRouteNodes(final Context pContext, final String routeId, final Handler queryHandler) {
		// Loads the track nodes of one route into CMapsGlobals.mapPath.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Emptied but kept, so after a failure or in offline mode the receiver finds
					// an empty path rather than null.
					if (CMapsGlobals.mapPath != null) {
						CMapsGlobals.mapPath.clear();
					}					

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.mapPath = objHttpApi.getRouteNodes(routeId);
						
						if (CMapsGlobals.mapPath != null) {
							Log.v("threadQueryGuideRoutes, routeId=" + routeId);
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryBuildingDetail error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * 查询可提供科技博展点的建筑物集合
	 * 
	 * @param pContext
	 * @param queryHandler
	 */
	public static void threadQueryTechBuilding(final Context pContext, final Handler queryHandler) {
		// Loads the buildings that host tech museum points into the shared mapPointObjects.
		// Offline debug mode supplies no sample data, so the list is only emptied.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();					

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.mapPointObjects = objHttpApi.getTechBuildingItems();						
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryTechBuilding error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * 获得某一天某栋楼使用的教室
	 * 
	 * @param pContext
	 * @param week
	 * @param buildId
	 * @param queryHandler
	 */
	public static void threadQueryClassRooms(final Context pContext, final String week, final String buildId, final Handler queryHandler) {
		// Loads the rooms used in building buildId on the given week value into
		// CMapsGlobals.classRooms, always ending with MSG_LOAD_DATA_END.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (CMapsGlobals.classRooms != null)
						CMapsGlobals.classRooms.clear();					

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.classRooms = objHttpApi.getClassRooms(week, buildId);						
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryClassRooms error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
		
	}
	
	/**
	 * 查询相册
	 * 
	 * @param pContext
	 * @param ownerType
	 * @param ownerId
	 * @param queryHandler
	 */
	public static void threadQueryImageGroups(final Context pContext, final String ownerType, final String ownerId,
			final Handler queryHandler) {
		// Loads the photo albums of one owner into CMapsGlobals.imageGroups; it uses the same
		// START/END codes as several other queries, so the receiver must know which one it
		// started.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (CMapsGlobals.imageGroups != null)
						CMapsGlobals.imageGroups.clear();

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.imageGroups = objHttpApi.getImageGroups(ownerType, ownerId);
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryClassRooms error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();

	}
	
	/**
	 * 查询会议室信息
	 * 
	 * @param pContext
	 * @param queryHandler
	 */
	public static void threadQueryMeetingRooms(final Context pContext, final Handler queryHandler) {
		// Loads the meeting rooms into the shared mapPointObjects, always ending with
		// MSG_LOAD_DATA_END.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (CMapsGlobals.mapPointObjects != null)
						CMapsGlobals.mapPointObjects.clear();					

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.mapPointObjects = objHttpApi.getMeetingRooms();						
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryMeetingRooms error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * 查询PM2.5信息
	 * 
	 * @param pContext
	 * @param queryHandler
	 */
	public static void threadQueryPM2_5s(final Context pContext, final Handler queryHandler) {
		// Loads the PM2.5 readings into CMapsGlobals.pm2_5s. After a failure or in offline mode,
		// an existing list is left empty when MSG_LOAD_DATA_END arrives.
		if (queryHandler != null) {
			Message msg = new Message();
			msg.what = CMapsConsts.MSG_LOAD_DATA_START;
			queryHandler.sendMessage(msg);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (CMapsGlobals.pm2_5s != null)
						CMapsGlobals.pm2_5s.clear();					

					if (!CMapsGlobals.isOfflineDebug) {
						HttpApiV1 objHttpApi = getHttpApiObject();
						CMapsGlobals.pm2_5s = objHttpApi.getPM2_5s();						
					}
				} catch (Exception ex) {
					Log.e(TAG, "threadQueryPM2_5s error:" + ex.getMessage(), ex);
				}

				if (queryHandler != null) {
					Message msg = new Message();
					msg.what = CMapsConsts.MSG_LOAD_DATA_END;
					queryHandler.sendMessage(msg);
				}
			}
		}).start();
	}
}
