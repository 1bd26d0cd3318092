/*
 * Shows every entry in the ID photo folder on external storage as a grid. onCreate creates the
 * folder when it is missing; otherwise it wraps each listed entry's absolute path in an
 * AlbumPhoto. The same list goes to both PhotoAdapter and PhotoAlbumItemClickListener, so grid
 * positions map to the same items.
 */
package com.garrivan.ftphoto.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.album.model.bean.AlbumPhoto;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.PhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAblumActivity extends BaseActivity {

    private RelativeLayout photoLayout;
    private TextView titleText;
    private GridView photoGrid;
    private TextView emptyText;
    private PhotoAdapter photoAdapter;
    private List<AlbumPhoto> photoItems = new ArrayList<AlbumPhoto>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_ablum_view);

        initTitleBar();
        setTitleText(this.getResources().getString(R.string.btn_picture));

        photoGrid = (GridView) findViewById(R.id.chose_picture_grid);

        // 遍历照片文件夹
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        String imageTypeDir = sdcard + "/" + "童话快照" + "/" + "证件照";
        File imageTypeDirObject = new File(imageTypeDir);

        List<AlbumPhoto> photoItemList = new ArrayList<AlbumPhoto>();
        if (!imageTypeDirObject.exists()) {
            // A freshly created folder has no files, so the grid starts empty.
            imageTypeDirObject.mkdirs();
        } else {
            // listFiles returns null on an I/O error and also returns subfolders as entries; a
            // null or empty result leaves the list empty.
            File[] listFiles = imageTypeDirObject.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (int j = 0; j < listFiles.length; j++) {
                    AlbumPhoto photo = new AlbumPhoto();
                    // No filtering by extension: each entry becomes one AlbumPhoto, in the order
                    // listFiles returns.
                    photo.setPath(listFiles[j].getAbsolutePath());
                    photoItemList.add(photo);
                }
            }
        }

        this.photoAdapter = new PhotoAdapter(this, photoItemList);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoAlbumItemClickListener(
                PhotoAblumActivity.this, photoItemList));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
