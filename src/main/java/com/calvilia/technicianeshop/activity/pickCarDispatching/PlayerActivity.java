/*
 * Plays the video from the url extra with standard media controls and stops playback when the
 * screen is destroyed.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.utils.ToastUtil;

/**
 * 视频播放: plays the video address of extra "url".
 */
public class PlayerActivity extends BaseActivity {
    VideoView vv_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        initBaseViews();
        setTitle("视频播放");
        vv_player = (VideoView) findViewById(R.id.vv_player);
        String url = getIntent().getStringExtra("url");
        // With no address the screen stays open showing only the toast, and nothing is set on the
        // VideoView.
        if (url == null || url.equals("")) {
            ToastUtil.show(this, "暂无视频");
            return;
        }
        vv_player.setMediaController(new MediaController(this));
        vv_player.setVideoURI(Uri.parse(url));
        vv_player.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped after super.onDestroy so the VideoView does not keep playing once
        // the screen is gone.
        vv_player.stopPlayback();
    }
}
