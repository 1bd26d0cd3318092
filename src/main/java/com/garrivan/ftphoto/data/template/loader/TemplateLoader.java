/*
 * Loads the list of photo size templates from an asset JSON file with Gson, through one shared
 * instance that has no fields of its own.
 */
package com.garrivan.ftphoto.data.template.loader;

import android.content.Context;

import com.garrivan.ftphoto.data.template.entity.PhotoTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 assets/templates.json 读取证件照规格：0 一寸，1 二寸，2 护照。
 */
public class TemplateLoader {

	private static final TemplateLoader instance = new TemplateLoader();

	public static TemplateLoader getInstance() {
		return instance;
	}

	public List<PhotoTemplate> load(Context context) {
		// The asset is read as UTF-8, and the reader is closed when the block exits, on error as
		// well.
		try (Reader reader = new InputStreamReader(context.getAssets().open("templates.json"), "UTF-8")) {
			return new Gson().fromJson(reader, new TypeToken<List<PhotoTemplate>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<PhotoTemplate>();
		}
	}
}
