package weldadex.swiftninja.barcodescanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle
 * and partial transparency outside it, as well as the laser scanner animation.
 */
public class CameraFocusFrameView extends View {

    private static final long ANIMATION_DELAY = 80L;
    /**
     * Alpha ramps up and back down one step per draw, so one full pulse takes 8 frames, about 640
     * ms at the 80 ms delay.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};

    /**
     * These are static so the getters return values from the last drawn instance. The sizes stay 0
     * until onDraw runs with a camera manager set.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static Rect framingRect;

    private final Paint paint;
    private static final int POINT_SIZE = 6;

    private final int frameColor;
    private final int laserColor;

    private CameraManager cameraManager;
    private int scannerAlpha;

    // This constructor is used when the class is built from an XML resource.
    public CameraFocusFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frameColor = 0xFF444444;
        laserColor = 0xFFFF0000;
        scannerAlpha = 0;
        setFocusable(true);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static Rect getFramingRect() {
        return framingRect;
    }

    public static void setFramingRect(Rect frame) {
        framingRect = frame;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }

        // The screen size must be stored before getRectFrame, because the frame is computed from
        // it.
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();


        Rect frame = getRectFrame();
        if (frame == null) {
            return;
        }
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(frameColor);
        paint.setAlpha(128);
        canvas.drawRect(0, 0, screenWidth, frame.top, paint); //top
        // The four bands tile the area around the frame without overlapping, so the shading has
        // one uniform alpha.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint); //left
        canvas.drawRect(frame.right + 1, frame.top, screenWidth, frame.bottom + 1, paint); //right
        canvas.drawRect(0, frame.bottom + 1, screenWidth, screenHeight, paint); //bottom

        // Draw a red "laser scanner" line through the middle to show decoding is active
        paint.setColor(laserColor);
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        // The index wraps to 0 after the last entry, so the pulse repeats.
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;

        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 1, paint);
        // Only the frame area, padded by POINT_SIZE, is redrawn after the delay. This is what
        // keeps the laser pulsing.
        postInvalidateDelayed(ANIMATION_DELAY,
                frame.left - POINT_SIZE,
                frame.top - POINT_SIZE,
                frame.right + POINT_SIZE,
                frame.bottom + POINT_SIZE);
    }

    public void drawFocusFrame() {
        invalidate();
    }

    /**
     * The frame is the middle 80% of the last drawn canvas. For example, 1080x1920 gives (108,
     * 192, 972, 1728). Each call replaces the shared framingRect, including one set through
     * setFramingRect.
     */
    public synchronized Rect getRectFrame() {

        int left = screenWidth / 10;
        int top = screenHeight / 10;
        int right = (screenWidth * 9) / 10;
        int bottom = (screenHeight * 9) / 10;

        framingRect = new Rect(left, top, right, bottom);
        return framingRect;
    }
}
