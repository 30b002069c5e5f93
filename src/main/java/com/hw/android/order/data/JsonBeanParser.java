/*
 * Maps JSON text onto Java objects by reflection. parse reads primitive and String targets
 * straight from the raw text, builds a PairArray as a flat key/value view of a JSON object, and
 * otherwise creates the bean and writes each JSON key into the field findField resolves for it.
 * Arrays and nested beans recurse into parse with each child's text, so one call walks the whole
 * tree depth first.
 */
package com.hw.android.order.data;

import com.hw.android.order.data.bean.PairArray;
import com.hw.android.order.data.bean.PairArray.Pair;
import com.hw.android.utils.Logger;
import com.hw.android.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将json映射为标准bean，支持数组及嵌套bean
 */
public final class JsonBeanParser {

	public JsonBeanParser() {
	}

	/**
	 * Returns the field a JSON key maps to, or null. The keys success and msg use getField, which
	 * finds only public fields but also searches superclasses; any other key walks up from cls
	 * with getDeclaredField until Object, so a private field of any ancestor matches and the
	 * nearest declaration wins.
	 */
	private static Field findField(Class<?> cls, String name) {
		Field f = null;
		if (name.equals("success")) {
			try {
				f = cls.getField(name);
			} catch (Exception e) {
			}
		} else if (name.equals("msg")) {
			try {
				f = cls.getField(name);
			} catch (Exception e) {
			}
		} else {
			while (cls != Object.class) {
				try {
					f = cls.getDeclaredField(name);
					break;
				} catch (Exception e) {
					cls = cls.getSuperclass();
				}
			}
		}
		return f;
	}

	/**
	 * Primitive and String targets use the raw text, so parse("12", int.class) returns 12 and bad
	 * numeric text throws NumberFormatException, not DataParseException; for other targets blank
	 * text returns null.
	 */
	@SuppressWarnings("rawtypes")
	public Object parse(String json, Class beanClass) throws DataParseException {
		if (beanClass.isPrimitive()) {
			if (beanClass == int.class) {
				return Integer.parseInt(json);
			}
			if (beanClass == long.class) {
				return Long.parseLong(json);
			}
			if (beanClass == float.class) {
				return Float.parseFloat(json);
			}
			if (beanClass == double.class) {
				return Double.parseDouble(json);
			}
			if (beanClass == boolean.class) {
				return Boolean.parseBoolean(json);
			}
		} else if (beanClass == String.class) {
			return json;
		}

		Object returnObj = null;
		if (StringUtils.isBlank(json)) {
			return returnObj;
		}
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(json);
		} catch (JSONException e) {
			Logger.error("jsonDataHandler", "", e);
			throw new DataParseException("JSON格式不匹配！");
		}

		Iterator<?> keys = jsonObj.keys(); // 获得json根节点的key集合

		// ////////////////////////////////////////////////////////////////////
		// 处理PairArray类型
		// ////////////////////////////////////////////////////////////////////
		if (beanClass == PairArray.class) {
			// 遍历每一个根节点
			List<Pair> pairs = new ArrayList<Pair>();
			String key = null;
			Pair pair = null;
			while (keys.hasNext()) {
				// Each root key becomes one Pair whose value is taken with getString.
				pair = new Pair();
				key = (String) keys.next();
				pair.setKey(key);
				try {
					pair.setValue(jsonObj.getString(key));
				} catch (JSONException e) {
					Logger.error("jsonDataHandler", "", e);
					throw new DataParseException("JSON格式不匹配！");
				}
				pairs.add(pair);
			}
			Pair[] pairsArray = new Pair[pairs.size()];
			pairs.toArray(pairsArray);
			PairArray pairArray = new PairArray();
			pairArray.setPairs(pairsArray);
			return pairArray;
		}

		// ////////////////////////////////////////////////////////////////////
		// 处理其他标准bean
		// ////////////////////////////////////////////////////////////////////
		JSONArray childJson = null;
		Object parsedObj = null;
		try {
			// Needs a no-argument constructor the parser can call; fields not named in the JSON
			// keep what that constructor leaves.
			returnObj = beanClass.newInstance();
		} catch (Exception e) {
			Logger.error("jsonDataHandler", beanClass.getName() + "没有默认构造器！");
			throw new DataParseException(beanClass.getName() + "没有默认构造器！");
		}

		while (keys.hasNext()) {
			String key = (String) keys.next(); // bean中不存在的字段需要抛出异常

			// One key with no matching field fails the whole parse, while fields absent from the
			// JSON are simply left unset.
			Field field = findField(beanClass, key);
			if (field == null) {
				Logger.error("jsonDataHandler", "不存在的字段名！");
				throw new DataParseException("JSON格式不匹配！");
			}
			field.setAccessible(true);
			Class<?> fieldType = field.getType();
			try {
				if (fieldType.isArray()) { // 数组类型的处理
					Class<?> arrayType = fieldType.getComponentType();
					childJson = jsonObj.getJSONArray(key);
					// An empty array leaves the field untouched instead of storing a zero-length
					// array.
					if (childJson != null && childJson.length() > 0) {
						Object arrayObj = java.lang.reflect.Array.newInstance(arrayType, childJson.length());
						field.set(returnObj, arrayObj);
						for (int i = 0; i < childJson.length(); i++) {
							// Each element is turned back into text and parsed with the component
							// type, e.g. [3,4] into an int[] field parses "3" and "4"; object
							// elements become nested beans.
							parsedObj = parse(childJson.getString(i), arrayType);
							java.lang.reflect.Array.set(arrayObj, i, parsedObj);
						}
					}
				} else if (fieldType.isPrimitive()) { // 基本类型的处理
					// Primitive types other than these five are skipped without error, leaving the
					// field at its default.
					if (fieldType == int.class) {
						field.setInt(returnObj, jsonObj.getInt(key));
					} else if (fieldType == long.class) {
						field.setLong(returnObj, jsonObj.getLong(key));
					} else if (fieldType == float.class) {
						// The number is read as a double and narrowed to float.
						field.setFloat(returnObj, (float) jsonObj.getDouble(key));
					} else if (fieldType == double.class) {
						field.setDouble(returnObj, jsonObj.getDouble(key));
					} else if (fieldType == boolean.class) {
						field.setBoolean(returnObj, jsonObj.getBoolean(key));
					}
				} else if (fieldType == String.class) { // 字符串类型的处理
					// A JSON null is stored as an empty string.
					if (jsonObj.isNull(key)) {// 无内容处理
						field.set(returnObj, "");
					} else {
						field.set(returnObj, jsonObj.getString(key));
					}
				} else { // 其他标准bean的处理
					parsedObj = parse(jsonObj.getString(key), fieldType);
					field.set(returnObj, parsedObj);
				}
			} catch (Exception e) {
				// Every failure here, including a nested DataParseException, is rethrown with one
				// generic message; the cause survives only in the log.
				Logger.error("jsonDataHandler", "", e);
				throw new DataParseException("JSON格式不匹配！");
			}
		}
		return returnObj;
	}
}
