// Stand-in for SVGAPlayer's parser (com.opensource.svgaplayer.SVGAParser): a placeholder .svga asset holds
// one colour such as "#4CAF50", which becomes a one-frame animation of a solid shape in that colour.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Gets the audio files of an animation; the placeholders have none. */
    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Answers on the main thread once the asset is read. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        SVGAVideoEntity entity;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8))) {
            entity = new SVGAVideoEntity(Color.parseColor(in.readLine().trim()));
        } catch (Exception e) {
            entity = null;
        }
        SVGAVideoEntity decoded = entity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (decoded != null) {
                callback.onComplete(decoded);
            } else {
                callback.onError();
            }
        });
    }
}
