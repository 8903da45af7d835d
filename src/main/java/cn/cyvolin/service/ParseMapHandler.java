/*
 * Parses a JSON array of objects into a SparseArray keyed by each object's movieId read as int,
 * with the same field read as long for the value. If the URL data is null, the JSON text is null,
 * or parsing throws, the JSON argument is returned unchanged.
 */
package cn.cyvolin.service;

import android.util.SparseArray;

import com.v210.net.ParserInterface;
import com.v210.net.URLData;
import com.v210.utils.LogWriter;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseMapHandler implements ParserInterface {

	public ParseMapHandler(Type classOfT) {
		super();
	}

	@Override
	public Object handle(String Json, URLData mUrlData) {
		Object data = Json;
		LogWriter.debugInfo(Json);
		if (mUrlData == null) {
			LogWriter.debugError("Parser UrlData Error , Return json string ");
			LogWriter.debugInfo("Json string :" + Json);
		} else if (mUrlData != null && Json != null) {
			try {
				SparseArray<Long> array = new SparseArray<Long>();
				JSONArray mArray = new JSONArray(Json);
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject mObject = (JSONObject) mArray.opt(i);
					array.put(mObject.getInt("movieId"),
							mObject.getLong("movieId"));
				}
				return array;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

}
