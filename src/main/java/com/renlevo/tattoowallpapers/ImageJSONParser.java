/*
 * Turns a JSON object holding a "tattoos" array into a list of maps, one per element, each with
 * the image path under "flag_path" and a placeholder drawable id under "url". parse pulls out the
 * array and passes it to getTattoos, which calls getTattoo for each element.
 */
package com.renlevo.tattoowallpapers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageJSONParser {

	public List<HashMap<String,Object>> parse(JSONObject jObject){
		JSONArray jImages = null;

		try {
			jImages = jObject.getJSONArray("tattoos");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getTattoos(jImages);
	}

	public List<HashMap<String, Object>> getTattoos(JSONArray jImages){

		int tattooCount = jImages.length();
		
		System.out.println("tattoos : "+tattooCount);
		List<HashMap<String, Object>> tattooList = new ArrayList<HashMap<String,Object>>();
		
		HashMap<String, Object> tattoo = null;

		for(int i=0; i<tattooCount;i++){
			try {
				tattoo = getTattoo((JSONObject)jImages.get(i));
				tattooList.add(tattoo);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return tattooList;
	}

	/**
	 * If "url" is missing, getString throws before either put, so an empty map is returned and
	 * still added to the list.
	 */
	public HashMap<String, Object> getTattoo(JSONObject jImage){

		HashMap<String, Object> tattoo = new HashMap<String, Object>();
		String tattoo_img = "";

		try {

			tattoo_img = jImage.getString("url");
			System.out.println("Image JSON Parser path : "+tattoo_img);
			tattoo.put("url", R.drawable.blank);
			tattoo.put("flag_path", tattoo_img);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tattoo;
	}


}
