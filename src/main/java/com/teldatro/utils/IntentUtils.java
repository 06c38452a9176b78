package com.teldatro.utils;

import android.content.Context;
import android.content.Intent;

import com.teldatro.api.AppDataAttach;
import com.teldatro.common.Constants;

import java.util.ArrayList;

import quavador.activity.ImageDetailViewActivity;

public class IntentUtils {

    /**
     * Opens the full-screen viewer on one picture: a local file path, or a URL when isLocal is
     * false.
     */
    public static void goToViewImage(String imagePath, boolean isLocal) {
        Context context = AppDataAttach.getApplicationContext();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(imagePath);
        Intent intent = new Intent(context, ImageDetailViewActivity.class);
        intent.putStringArrayListExtra(Constants.IMAGE.IMAGE_URL, paths);
        intent.putExtra(Constants.IMAGE.LOCAL_IMAGE, isLocal);
        // Started from the application's context, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
