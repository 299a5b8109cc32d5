/*
 * Produces image captchas from one shared instance. createBitmap draws a fresh random code and
 * stores it in the code field, and getCode reads that field back. Each createBitmap call
 * overwrites the previous code, so user input must be checked against the code of the latest call.
 */
package com.garvizo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap() 生成一个新的随机验证码并画成图片，getCode() 返回最近一次画出的验证码。
 */
public class CodeUtils {

    /**
     * 54 characters: the digits 0 and 1 and the letters i, l and o in both cases are left out.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LINE_COUNT = 4;

    private static CodeUtils instance;
    private final Random random = new Random();
    private String code = "";

    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    /**
     * 生成新的验证码并返回其图片：浅色底，字符位置、颜色、倾斜随机，另加几条干扰线
     */
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        // With WIDTH 200 and 4 characters the step is 40. Character i is drawn at 40*i + 20 plus 0
        // to 19 pixels, so the last one lands between 140 and 159.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11) - 5 gives -5..5, so the skew ranges from -0.5 to 0.5.
            paint.setTextSkewX((random.nextInt(11) - 5) / 10f);
            float x = step * i + step / 2f + random.nextInt(step / 2);
            // The baseline sits at 56 plus 0 to 12 pixels, since HEIGHT / 6 is 13.
            float y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 6);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次 createBitmap 画出的验证码（区分大小写）
     */
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so text and lines are darker than the 238 grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
