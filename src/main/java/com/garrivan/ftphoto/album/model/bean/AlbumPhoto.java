/*
 * Holds one album photo's file path; setPath and getFilePath read and write the same field.
 */
package com.garrivan.ftphoto.album.model.bean;

/**
 * 相册中的一张照片。
 */
public class AlbumPhoto {
	// 照片文件路径
	private String path;

	public void setPath(String path) {
		this.path = path;
	}

	public String getFilePath() {
		return path;
	}
}
