/*
 * Reads and writes object properties by reflection, pairing each declared field with a public get
 * or set method found by a name match that ignores case. Field lists come from getObjFields, which
 * walks a class and its superclasses up to a named base class. The string setters use a field's
 * type to parse the text before calling the setter. The map, copy and search helpers all read
 * values through getObjPropValue, so a getter or setter that throws surfaces as a
 * RuntimeException. The last two methods build image URLs from a comma-separated list of file
 * names.
 */
package com.caldato.cmaps.android.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ObjPropUtils {
	/**
	 * Log tag: the fully qualified name of this class.
	 */
	static String TAG = ObjPropUtils.class.getName();
	
	/***
	 * 获取指定对象的属性的get或set方法，不存在返回null
	 * @param obj 对象
	 * @param propName 指定属性名称
	 * @param strGetSet "get"或者"set"
	 * @return 如果存在则返回对方对应get或set方法，否则null
	 */
	public static Method getObjPropMethod(Object obj, String propName, String strGetSet) {
		// With a null obj no lookup happens and null is returned; a null strGetSet falls back to
		// the get prefix.
		if (obj != null)
		{
			if (strGetSet == null)
				strGetSet = "get";
			
			// The prefix and property name are joined and compared ignoring case, so propName
			// "name" with "set" matches a public setName or SETNAME; the first such method in the
			// getMethods array is returned, whatever its parameter count.
			strGetSet = strGetSet + propName;
			Method[] ms = obj.getClass().getMethods();
			Method method = null;
			for (int i=0;i<ms.length;i++)
			{
				if (ms[i].getName().equalsIgnoreCase(strGetSet))
				{
					return ms[i];
				}
			}
			return method;
		}
		else
		{
			return null;
		}		
	}
	
	/***
	 * 设置对象指定属性的值
	 * @param obj 对象
	 * @param propName:属性名
	 * @param value:属性值
	 * @return 找到set方法并设置成功返回true，否则false
	 */
	public static boolean setObjPropValue(Object obj, String propName, Object value) {
		// Stays false only when no setter is found; a setter that throws is logged and rethrown as
		// RuntimeException rather than reported as false.
		boolean result = false;
		Method m = getObjPropMethod(obj,propName,"set");
		if (m != null)
		{
			try {
				m.invoke(obj, value);
				result = true;
			} catch (Exception e) {
				Log.e(TAG, "设置属性值["+propName+"]出错！\n" + e.getLocalizedMessage());
				throw new RuntimeException(e.getMessage(),e); 
			}
		}
		return result;		
	}
	
	/***
	 * 获得对象指定属性的值
	 * @param obj 对象
	 * @param propName 属性名
	 * @return 返回属性值，不存在返回null或异常
	 */
	public static Object getObjPropValue(Object obj, String propName) {
		Object result = null;
		Method m = getObjPropMethod(obj,propName,"get");
		if (m != null)
		{
			try {
				// Invoked with no arguments, so the matched method must take none; a missing
				// getter yields null, the same as a getter that returns null.
				result = m.invoke(obj);
			} catch (Exception e) {
				Log.e(TAG, "获得属性值["+propName+"]出错！\n" + e.getLocalizedMessage());
				throw new RuntimeException(e.getMessage(),e); 
			}
		}
		return result;
	}
	/***增加对象属性Field到List列表中
	 * @param fields
	 * @param tolist
	 */
	protected static void addObjField(Field[] fields,List<Field> tolist) {
		for(int i=0;i<fields.length;i++)
		{
			tolist.add(fields[i]);
		}
	}
	
	/***获得对象所有属性Field列表
	 * @param classObj 类型
	 * @param baseParentFullClassName 基类（从当前类开始逐级向上比较类名称，用于找基类，如果基类名为空时基类为java.lang.Object）
	 * @return 对象属性Field列表
	 */
	public static List<Field> getObjFields(Class<?> classObj,String baseParentFullClassName) {
		// A null or empty base name means the walk runs up to java.lang.Object.
		if(baseParentFullClassName==null || baseParentFullClassName.equals("")) baseParentFullClassName = "java.lang.Object";
		List<Field> result = new ArrayList<Field>();
		Class<?> c = classObj;
		// Fields of the starting class come first, then each superclass in turn, so a field hidden
		// by a same-named subclass field appears twice with the subclass one earlier. If no class
		// in the chain has the base name, the loop ends when getSuperclass returns null and every
		// superclass up to Object is included.
		while (c != null && !c.getName().equals(baseParentFullClassName))
		{
			addObjField(c.getDeclaredFields(),result);
			c = c.getSuperclass(); // 得到父类,然后赋给自己
		}
		// c is non-null only when the loop stopped at the base class, whose own declared fields
		// are added too; with base A and class B extends A the list holds B's fields, then A's.
		if (c != null) {
			addObjField(c.getDeclaredFields(),result);
		}
		return result;
	}
	
	/***获得对象所有属性Field列表
	 * @param obj 对象
	 * @param baseParentFullClassName 基类（从当前类开始逐级向上比较类名称，用于找基类，如果基类名为空时基类为java.lang.Object）
	 * @return 对象属性Field列表
	 */
	public static List<Field> getObjFields(Object obj, String baseParentFullClassName) {
		return getObjFields(obj.getClass(), baseParentFullClassName);
	}
	/***获得属性Field
	 * @param fields 属性Field列表
	 * @param propName 属性名（不区分大小写）
	 * @return 找到的属性Field，找不到返回null
	 */
	public static Field getObjField(List<Field> fields, String propName) {  
		Field field;
		for(int i=0;i<fields.size();i++)
		{
			 field = fields.get(i);
			 // The first match ignoring case wins, which for a name declared in both a subclass
			 // and its superclass is the subclass field.
			 if (field.getName().equalsIgnoreCase(propName))
			 {
				 return field;
			 }
		}
		field = null;
		return field;  
	}  
	/***设置对象属性值(从String转换值)
	 * @param obj  对象  
	 * @param field  属性对象 
	 * @param propName  属性名
	 * @param strValue  属性字符串值
	 */
	public static void setObjPropValueOfString(Object obj,Field field, String propName,String strValue) {
		// The field is used only for its type; the setter is still found through propName.
		if(obj==null||field==null) return;
		Object o=null; 
		if(strValue!=null)
		{
			// A null strValue skips conversion and the setter is called with null.
			Class<?> fden_type = field.getType();
				// A boxed type and its primitive are parsed alike.
				if(fden_type.equals(Integer.class) || fden_type.equals(int.class))
				{
					// Numeric text is trimmed before parsing, so "  42 " on an int field sets 42;
					// text that does not parse throws NumberFormatException out of this method.
					o = Integer.parseInt(strValue.trim());
				}
				else if(fden_type.equals(Double.class) || fden_type.equals(double.class))
				{
					o = Double.parseDouble(strValue.trim());
				}
				else if(fden_type.equals(Float.class) || fden_type.equals(float.class))
				{
					o = Float.parseFloat(strValue.trim());
				}
				else if(fden_type.equals(Long.class) || fden_type.equals(long.class))
				{
					o = Long.parseLong(strValue.trim());
				}
				else if(fden_type.equals(Date.class))
				{
					// Dates are handed to DateTimeUtils.strToDate without trimming.
					o = DateTimeUtils.strToDate(strValue);
				}
				else if(fden_type.equals(Boolean.class) || fden_type.equals(boolean.class))
				{
					// parseBoolean yields true only for "true" in any letter case; any other text,
					// such as "1", gives false.
					o = Boolean.parseBoolean(strValue.trim());
				}
				else
				{
					// Any other field type receives the raw string, so the setter must accept a
					// String.
					o = strValue;
				}
		}
		setObjPropValue(obj, propName, o);
	}
	
	/***map数据键值对设置到对象属性(其中map的key与属性名相同)
	 * @param map
	 * @param obj
	 * @param baseParentFullClassName
	 */
	public static void setMapToObjectPropertys_Str(Map<?, ?> map,Object obj,String baseParentFullClassName) {
		Field field;
		String propName;
		// The field list is built once for the whole map; a key matching no field gives a null
		// field, and the overload below then returns without setting anything.
		List<Field> fields = getObjFields(obj,baseParentFullClassName);
		Iterator<?> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			propName = entry.getKey().toString();
			// Keys are matched ignoring case, so key "USERNAME" finds field userName and the
			// setter lookup for setUSERNAME also reaches setUserName.
			field = getObjField(fields, propName);
			setObjPropValueOfString(obj,field,propName,entry.getValue().toString());// 设置属性
		}
	}
	
	/***对象设置字符串值
	 * @param obj
	 * @param propName
	 * @param strValue
	 */
	public static void setObjPropValueOfString(Object obj,String propName,String strValue) {
		// Collects fields of the whole hierarchy up to Object on every call and does nothing when
		// no field has the given name; the conversion rules match the overload taking a Field.
		List<Field> fields = getObjFields(obj,null);
		Field field = getObjField(fields, propName);
		if(field!=null)
		{
			Object o=null; 
			if(strValue!=null)
			{
				Class<?> fden_type = field.getType();
					if(fden_type.equals(Integer.class) || fden_type.equals(int.class))
					{
						o = Integer.parseInt(strValue.trim());
					}
					else if(fden_type.equals(Double.class) || fden_type.equals(double.class))
					{
						o = Double.parseDouble(strValue.trim());
					}
					else if(fden_type.equals(Float.class) || fden_type.equals(float.class))
					{
						o = Float.parseFloat(strValue.trim());
					}
					else if(fden_type.equals(Long.class) || fden_type.equals(long.class))
					{
						o = Long.parseLong(strValue.trim());
					}
					else if(fden_type.equals(Date.class))
					{
						o = DateTimeUtils.strToDate(strValue);
					}
					else if(fden_type.equals(Boolean.class) || fden_type.equals(boolean.class))
					{
						o = Boolean.parseBoolean(strValue.trim());
					}
					else
					{
						o = strValue;
					}
			}
			setObjPropValue(obj, propName, o);
		}
	}
	
	/***map数据键值对设置到实体对象属性(其中map的key与属性名相同)
	 * @param map
	 * @param entityObj
	 */
	public static void setMapToEntityPropertys_Str(Map<String, Object> map,Object entityObj) {
		String propName;
		Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
			propName = entry.getKey().toString();
			// Each entry rebuilds the field list through the three-argument
			// setObjPropValueOfString, so the cost grows with map size times hierarchy depth.
			setObjPropValueOfString(entityObj, propName, entry.getValue().toString());
		}
	}
	
	/***赋值对象属性所有属性到Map{属性名,属性值}	
	 * @param map
	 * @param obj
	 * @param baseParentFullClassName
	 */
	public static void setObjectPropertysToMap(Map<String,Object> map,Object obj,String baseParentFullClassName) {
		Field field;
		Object value;
		String propName;
		List<Field> fields = getObjFields(obj,baseParentFullClassName);
		if(fields!=null)
		{
			for(int i=0;i<fields.size();i++) 
			{
				field = fields.get(i);
				propName = field.getName();
				// A field without a public getter is still put, with a null value; since
				// superclass fields follow subclass ones, a repeated name is written twice with
				// the same getter result.
				value = getObjPropValue(obj, propName);
				map.put(propName, value);
			}
		}
	}
	
	/***实体对象属性所有属性到Map{属性名,属性值}	
	 * @param map
	 * @param entityObj
	 * @param propUpperCase 属性名转大写
	 */
	public static void setEntityPropertysToMap(Map<String,Object> map,Object entityObj,boolean propUpperCase) {
		Field field;
		Object value;
		String propName;
		List<Field> fields = getObjFields(entityObj,null);
		if(fields!=null)
		{
			for(int i=0;i<fields.size();i++) 
			{
				field = fields.get(i);
				propName = field.getName();
				if (propName != null) 
				{
					value = getObjPropValue(entityObj, propName);
					if(propUpperCase) {
						// Upper-casing happens after the getter lookup, so the value is read under
						// the original name and only the map key changes.
						propName = propName.toUpperCase();
					}
					map.put(propName, value);
				}
			}
		}
	}
	
	/***实体对象属性所有属性到Map{属性名,属性值}(属性名不转大写)	
	 * @param map
	 * @param entityObj
	 */
	public static void setEntityPropertysToMap(Map<String,Object> map,Object entityObj) {
		setEntityPropertysToMap(map,entityObj,false);
	}
	
	/***对象属性克隆（仅仅对同名属性值复制）
	 * @param fromObj
	 * @param ToObj
	 * @param baseParentFullClassName 基类（从当前类开始逐级向上比较类名称，用于找基类，如果基类名为空时基类为java.lang.Object）
	 * @param fieldNameSuffixReadOnly 只读属性名称后缀（会尝试获得属性名称+后缀的值）
	 */
	public static void propertysCopy(Object fromObj,Object ToObj,String baseParentFullClassName,String fieldNameSuffixReadOnly) {
		String propName;
		Object value;
		// Fields are taken from the target's type; a target field with no getter on the source
		// keeps its value.
		List<Field> fields = ObjPropUtils.getObjFields(ToObj,baseParentFullClassName);
		if(fields!=null)
		{
			// The suffix counts only when it has non-blank text.
			boolean isfieldNameSuffixReadOnly = false;
			if(fieldNameSuffixReadOnly!=null && !fieldNameSuffixReadOnly.trim().equals("")) isfieldNameSuffixReadOnly = true;
			for(int i=0;i<fields.size();i++) 
			{
				Field field=fields.get(i);
				propName = field.getName();
				// Names come from the target's fields but values from the source's getters; when
				// the plain getter yields null, a getter for name plus suffix is tried, so with
				// suffix Text and field status, a source having only getStatusText returning
				// "Open" sets the target's status to "Open".
				value = ObjPropUtils.getObjPropValue(fromObj, propName);
				if(value==null&&isfieldNameSuffixReadOnly)
					value = ObjPropUtils.getObjPropValue(fromObj, propName+fieldNameSuffixReadOnly);
				// A null is written only when the source has a plain getter for the name, so a
				// source getter that returns null clears the target value.
				if(value!=null || ObjPropUtils.getObjPropMethod(fromObj, propName, "get")!=null)
					ObjPropUtils.setObjPropValue(ToObj, propName, value);
			}
		}
	}
	
	/***对象属性克隆（仅仅对同名属性值复制）
	 * @param fromObj
	 * @param ToObj
	 */
	public static void propertysCopy(Object fromObj,Object ToObj) {
		propertysCopy(fromObj,ToObj,null,null);
	}
	/***属性值转换为string
	 * @param obj
	 * @return 形如{属性名=属性值, ...}的字符串，对象为null时返回空字符串
	 */
	public static String ObjectToStringFieldsValue(Object obj) {

		String result = "";
		if (obj != null) // 要加null值验证，否则空指针异常
		{
			// Fields cover the whole hierarchy up to Object; an object with no fields gives "{}"
			// and a field without a getter shows as name=null.
			List<Field> fields = ObjPropUtils.getObjFields(obj.getClass(), null);
			for (int i = 0; i < fields.size(); i++) 
			{
				// The separator goes in before each entry except the first, so fields a and b read
				// {a=1, b=2}.
				if (!result.equals("")) result += ", ";
				try {
					result += fields.get(i).getName() + "="
							+ ObjPropUtils.getObjPropValue(obj, fields.get(i).getName());
				} catch (Exception e) {
					Log.e(TAG,e.getLocalizedMessage());
				}
			}
			result = "{" + result + "}";

		} 
		else 
		{
			Log.v(TAG,"Object is null!");
		}
		return result;
	}
	
	/***按属性值查找list中的节点（如果存在重复返回第一个）,找不到返回null
	 * @param list
	 * @param propertyName
	 * @param propertyValue
	 * @return 找到的节点，找不到返回null
	 */
	public static <T> T findObjectByProperty(List<T> list,String propertyName,Object propertyValue) {
		// Matching calls value.equals(propertyValue), so a null propertyValue never matches and
		// equals decides across types, e.g. Integer 1 does not equal Long 1.
		if(list!=null && list.size()>0)
		{
			for(int i=0;i<list.size();i++)
			{
				T obj = list.get(i);
				Object value = ObjPropUtils.getObjPropValue(obj, propertyName);
				if(value!=null && value.equals(propertyValue))
				{
					return obj;
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}
	/***按属性值查找list中的节点（如果存在重复返回第一个）,没有找到返回-1
	 * @param list
	 * @param propertyName
	 * @param propertyValue
	 * @return 节点索引，没有找到返回-1
	 */
	public static int findIndexByProperty(List<?> list,String propertyName,Object propertyValue) {
		// Same matching as findObjectByProperty, returning the position of the first match.
		if(list!=null && list.size()>0)
		{
			for(int i=0;i<list.size();i++)
			{
				Object value = ObjPropUtils.getObjPropValue(list.get(i), propertyName);
				if(value!=null && value.equals(propertyValue))
				{
					return i;
				}
			}
			return -1;
		}
		else
		{
			return -1;
		}
	}
	
	/***按属性值查找list中的节点（如果存在多个返回）
	 * @param list
	 * @param propertyName
	 * @param propertyValue
	 * @return 所有匹配的节点
	 */
	public static <T> List<T> findObjectsByProperty(List<T> list,String propertyName,Object propertyValue) {
		List<T> objs = new ArrayList<T>();
		if(list!=null && list.size()>0)
		{
			for(int i=0;i<list.size();i++)
			{
				T obj =  list.get(i);
				Object value = ObjPropUtils.getObjPropValue(obj, propertyName);
				// Keeps list order; a null or empty list gives an empty list rather than null.
				if(value!=null && value.equals(propertyValue))
				{
					objs.add(obj);
				}
			}
			
		}
		return objs;
	}
	
	/***按属性值查找list中的节点（如果存在重复返回第一个）,找不到返回null
	 * @param list
	 * @param propertyNames(属性数组)
	 * @param propertyValues(属性值数组)
	 * @return 找到的节点，找不到返回null
	 */
	public static <T> T findObjectByProperty(List<T> list,String[] propertyNames,Object[] propertyValues) {
		// Null arrays or arrays of different length return null without scanning; empty arrays
		// make every element match, so the first element is returned.
		if(list!=null && list.size()>0 && !(propertyNames==null||propertyValues==null||propertyNames.length!=propertyValues.length))
		{
			for(int i=0;i<list.size();i++)
			{
				T obj = list.get(i);
				int findcount = 0;
				Object value;
				for(int j=0;j<propertyNames.length;j++)
				{
					value = ObjPropUtils.getObjPropValue(obj, propertyNames[j]);
					if(value!=null && value.equals(propertyValues[j]))
					{
						++findcount;
					}
				}
				// An element matches only when every name/value pair matched, so findcount must
				// reach the array length.
				if(findcount==propertyNames.length) return obj;
			}
			return null;
		}
		else
		{
			return null;
		}
	}
	
	/***按属性值查找list中的节点（如果存在多个返回）
	 * @param list
	 * @param propertyNames(属性数组)
	 * @param propertyValues(属性值数组)
	 * @return 所有匹配的节点
	 */
	public static <T> List<T> findObjectsByProperty(List<T> list,String[] propertyNames,Object[] propertyValues) {
		List<T> objs = new ArrayList<T>();
		// Same guard and all-pairs rule as the single-result version, but every matching element
		// is collected.
		if(list!=null && list.size()>0 && !(propertyNames==null||propertyValues==null||propertyNames.length!=propertyValues.length))
		{
			for(int i=0;i<list.size();i++)
			{
				T obj =  list.get(i);
				Object value;
				int findcount=0;
				for(int j=0;j<propertyNames.length;j++)
				{
					value = ObjPropUtils.getObjPropValue(obj, propertyNames[j]);
					if(value!=null && value.equals(propertyValues[j]))
					{
						++findcount;
					}
				}
				if(findcount==propertyNames.length) 
				{
					objs.add(obj);
				}
			}
		}
		return objs;
	}

	/***解析poi主图片的url地址
	 * @param strImages
	 * @param imageBaseUri
	 * @param imagesResizePath
	 * @return 第一张图片的url，无图片返回null
	 */
	public static String parsePoiMainImageUrl(String strImages,String imageBaseUri,String imagesResizePath)
	{
		String imageUrl = null;
		// Returns null when DisplayUtils.isEmptyText reports strImages as empty.
		if(!DisplayUtils.isEmptyText(strImages))
		{	
			// Only the first comma-separated name is used; for base "img", resize path "s100" and
			// "a.jpg,b.jpg" the result is "img/s100/a.jpg".
			String[] imgfiles = strImages.split(",");
			String imagename = imgfiles[0].toString();
			String imageUri = imageBaseUri;
			String imageUri100 = imagesResizePath;
			
			imageUrl = imageUri;
			
			// A slash is added only when neither side supplies one; when both do, the doubled
			// slash is kept.
			if(!imageUrl.endsWith("/") && !imageUri100.startsWith("/")) imageUrl += "/";
			imageUrl += imageUri100;
			
			if(!imageUrl.endsWith("/") && !imagename.startsWith("/")) imageUrl += "/";
			imageUrl += imagename;
			
			Log.v(TAG, imageUrl);
		}
		return imageUrl;
	}
	
	/***解析poi所有图片的url地址
	 * @param strImages
	 * @param imageBaseUri
	 * @param imagesResizePath
	 * @return 图片url数组，无图片返回null
	 */
	public static String[] parsePoiImagesUrl(String strImages,String imageBaseUri,String imagesResizePath)
	{
		String[] imageFiles = null;
		if(!DisplayUtils.isEmptyText(strImages))
		{	
			// The split array is rewritten in place with the same prefix before each name, so
			// "a.jpg,b.jpg" with base "img" and resize path "big" becomes img/big/a.jpg and
			// img/big/b.jpg.
			imageFiles = strImages.split(",");
			String imageUriBig = imagesResizePath;
			String imageUrl = imageBaseUri;
			
			if(!imageUrl.endsWith("/") && !imageUriBig.startsWith("/")) imageUrl += "/";
			imageUrl += imageUriBig;
			
			for(int i=0;i<imageFiles.length;i++)
			{
				if(!imageUrl.endsWith("/") && !imageFiles[i].startsWith("/")) 
					imageFiles[i] = imageUrl + "/" + imageFiles[i];
				else
					imageFiles[i] = imageUrl + imageFiles[i];
				
				Log.v(imageFiles[i]);
			}
		}
		return imageFiles;
	}
	
}
