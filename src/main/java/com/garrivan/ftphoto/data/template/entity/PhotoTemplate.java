/*
 * Describes one ID photo size and has no setters, so Gson fills it from the template JSON through
 * its private fields.
 */
package com.garrivan.ftphoto.data.template.entity;

/**
 * 证件照规格：像素宽高、标题与尺寸说明。
 */
public class PhotoTemplate {

	private int width;
	private int height;
	private String title;
	private String description;

	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public String getTitle() { return title; }
	public String getDescription() { return description; }
}
