/*
 * Opens DevelopActivity for the tapped album photo, passing its file path and the file's size in
 * bytes as extras named strImageFilePath and photoLength. The position indexes straight into the
 * list given at construction, so that list must match the adapter's order.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrivan.ftphoto.album.model.bean.AlbumPhoto;

import java.io.File;
import java.util.List;

class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumPhoto currentSelectImageInfo = photoList.get(position);

        if (currentSelectImageInfo != null) {
            String strImageFilePath = currentSelectImageInfo.getFilePath();
            Intent intent = new Intent(activity.getApplicationContext(), DevelopActivity.class);
            intent.putExtra("strImageFilePath", strImageFilePath);
            File file = new File(strImageFilePath);
            // File.length returns 0 when the file does not exist, so a missing file still starts
            // the activity, with photoLength 0.
            long photoLength = file.length();
            intent.putExtra("photoLength", photoLength);

            activity.startActivity(intent);
        }
    }

    PhotoAlbumItemClickListener(PhotoAblumActivity activity, List<AlbumPhoto> photoList) {
        this.activity = activity;
        this.photoList = photoList;
    }

    final PhotoAblumActivity activity;
    private final List<AlbumPhoto> photoList;
}
