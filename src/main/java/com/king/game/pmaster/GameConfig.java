/*
 * Holds the game's layout and physics numbers as mutable statics written for an 800x480 design
 * area, and turns them into screen pixels once the surface size is known. setScreenSize picks one
 * uniform scale that fits the design area inside the screen without distortion. It records the
 * centring offset in currentViewport and the viewportOffset fields, then multiplies most size and
 * position fields by that scale in place. Readers of these fields see design units before that
 * call and screen pixels after it, while scaleX and scaleY keep separate per-axis ratios.
 * containsPoint is a standalone rectangle hit test.
 */
package com.king.game.pmaster;

public final class GameConfig {
    public static ScreenMetrics currentViewport;
    /**
     * Per-axis ratios of screen width to 800 and height to 480; unlike currentViewport.scale they
     * can differ, e.g. 1920x1080 gives 2.4 and 2.25.
     */
    public static float scaleX;
    public static float scaleY;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * The design width (800) in screen pixels, set by setScreenSize.
     */
    public static int viewWidth;
    /**
     * Copied from currentViewport by setScreenSize; drawing code such as Pointer adds them to
     * design-space positions to place things on screen.
     */
    public static float viewportOffsetX;
    public static float viewportOffsetY;
    public static float boardWidth = 601.0f;
    public static float boardHeight = 398.0f;
    public static float buttonHeight = 45.0f;
    public static float buttonWidth = 40.0f;
    public static float barWidth = 95.0f;
    public static float iconSize = 20.0f;
    public static float iconMargin = 30.0f;
    public static float tokenSize = 20.0f;
    public static float tokenMargin = 20.0f;
    public static float tokenPadding = 20.0f;
    public static float labelWidth = 23.0f;
    public static float labelHeight = 32.0f;
    public static float ballDiameter = 24.0f;
    public static float panelWidth = 350.0f;
    public static float strokeWidth = 3.0f;
    public static float rulerLength = 238.0f;
    public static float maxShotSpeed = 150.0f;
    /**
     * Computed once at class load from the unscaled maxShotSpeed (1.3 / 150 ≈ 0.00867).
     * setScreenSize does not rescale it.
     */
    public static float rollAnimRate = 1.3f / maxShotSpeed;
    /**
     * setScreenSize leaves timeStep, damping and minSpeed alone, so they keep these values at
     * every screen size.
     */
    public static float timeStep = 0.05f;
    public static float damping = 0.996f;
    public static float minSpeed = 1.5f;
    public static float armLength = 10.0f;
    public static float rulerX = 686.0f;
    public static float rulerY = 90.0f;
    public static float hitRadius = 37.0f;
    public static float gravity = 9.22f;
    public static float unitScale = 1.0f;
    /**
     * Derived at class load from the unscaled rulerX (686 + 7.5 = 693.5) and then scaled along
     * with the others.
     */
    public static float rulerPointerX = rulerX + 7.5f;
    public static float rulerPointerY = rulerY - 17.0f;
    public static float verticalButtonX = 674.0f;
    public static float verticalButtonY = 360.0f;
    public static float rightButtonX = 390.0f;
    public static float rightButtonY = 420.0f;
    /**
     * Derived from the unscaled rightButtonX, giving 190, and then scaled along with it, so the
     * 200 gap scales too.
     */
    public static float leftButtonX = rightButtonX - 200.0f;
    public static float leftButtonY = rightButtonY;
    public static float aimButtonX = 556.0f;
    public static float aimButtonY = 424.0f;
    public static float choice0Y = 180.0f;
    public static float choice1Y = 270.0f;
    public static float choice2Y = 360.0f;
    public static float musicToggleY = 180.0f;
    public static float soundToggleY = 320.0f;
    /**
     * The design size that setScreenSize divides by and fits; neither value is itself scaled.
     */
    static int designWidth = 800;
    static int designHeight = 480;
    static float selectedItemWidth = 200.0f;
    static float selectedItemHeight = 130.0f;
    static float sideItemWidth = 161.0f;
    /**
     * Keeps the selected item's aspect ratio: 130 / 200 * 161 ≈ 104.65.
     */
    static float sideItemHeight = selectedItemHeight / selectedItemWidth * sideItemWidth;
    /**
     * Centres the selected item horizontally: 400 - 100 = 300; selectedItemY below is 240 - 60 =
     * 180.
     */
    static float selectedItemX = designWidth / 2 - selectedItemWidth / 2.0f;
    static float selectedItemY = designHeight / 2 - 60;
    static float itemGap = 10.0f;
    static float swipeThreshold = 30.0f;
    static float stepCount = 10.0f;
    /**
     * 0.1, one part per step over stepCount steps; like stepCount and stepMillis it is never
     * scaled.
     */
    static float stepSize = 1.0f / stepCount;
    static int stepMillis = 20;
    static float maxItemX = 765.0f;
    static float scoreStep = 30.0f;
    static float dateLabelX = 230.0f;
    static float scoreLabelX = 500.0f;
    static float labelY = 170.0f;
    static float scoreBoardY = 150.0f;
    static float helpImageY = 150.0f;

    /**
     * Each call multiplies the fields' current values, so they hold design units only until the
     * first call.
     */
    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        scaleX = (float) width / designWidth;
        scaleY = (float) height / designHeight;
        float surfaceWidth = width;
        float surfaceHeight = height;
        ScreenMetrics metrics = null;
        StatType orientation;
        // The test is strictly greater, so a square surface takes the SP branch.
        if (surfaceWidth > surfaceHeight) {
            orientation = StatType.HP;
        } else {
            orientation = StatType.SP;
        }
        System.out.println(orientation);
        // Fit the 800x480 design area into the surface and centre it along the axis with spare room
        if (orientation == StatType.HP) {
            // 1.6666666 is 800/480: a relatively wider screen is limited by its height, so the
            // scale is height/480 and the spare width is split evenly. Example: 1920x1080 gives
            // scale 2.25 and an x offset of (1920 - 1800) / 2 = 60.
            if (surfaceWidth / surfaceHeight > 1.6666666f) {
                float sc = surfaceHeight / 480.0f;
                metrics = new ScreenMetrics((int) ((surfaceWidth - 800.0f * sc) / 2.0f), 0, sc, orientation);
            } else {
                float sc = surfaceWidth / 800.0f;
                metrics = new ScreenMetrics(0, (int) ((surfaceHeight - 480.0f * sc) / 2.0f), sc, orientation);
            }
        }
        if (orientation == StatType.SP) {
            // With SP the design area is fitted as 480 wide by 800 tall, and 0.6 is 480/800.
            // Example: 1080x1920 has ratio 0.5625, so the scale is 1080 / 480 = 2.25 and the y
            // offset is (1920 - 1800) / 2 = 60.
            if (surfaceWidth / surfaceHeight > 0.6f) {
                float sc = surfaceHeight / 800.0f;
                metrics = new ScreenMetrics((int) ((surfaceWidth - 480.0f * sc) / 2.0f), 0, sc, orientation);
            } else {
                float sc = surfaceWidth / 480.0f;
                metrics = new ScreenMetrics(0, (int) ((surfaceHeight - 800.0f * sc) / 2.0f), sc, orientation);
            }
        }
        currentViewport = metrics;
        viewportOffsetX = metrics.offsetX;
        viewportOffsetY = currentViewport.offsetY;
        // With the 1920x1080 example this is (int) (800 * 2.25) = 1800.
        viewWidth = (int) (designWidth * currentViewport.scale);
        boardWidth *= currentViewport.scale;
        boardHeight *= currentViewport.scale;
        buttonHeight *= currentViewport.scale;
        buttonWidth *= currentViewport.scale;
        barWidth *= currentViewport.scale;
        iconSize *= currentViewport.scale;
        iconMargin *= currentViewport.scale;
        ballDiameter *= currentViewport.scale;
        panelWidth *= currentViewport.scale;
        strokeWidth *= currentViewport.scale;
        rulerLength *= currentViewport.scale;
        maxShotSpeed *= currentViewport.scale;
        tokenSize *= currentViewport.scale;
        tokenMargin *= currentViewport.scale;
        tokenPadding *= currentViewport.scale;
        labelWidth *= currentViewport.scale;
        labelHeight *= currentViewport.scale;
        armLength *= currentViewport.scale;
        rulerX *= currentViewport.scale;
        rulerY *= currentViewport.scale;
        hitRadius *= currentViewport.scale;
        gravity *= currentViewport.scale;
        // unitScale starts at 1, so after this line it equals the viewport scale itself.
        unitScale *= currentViewport.scale;
        rulerPointerX *= currentViewport.scale;
        rulerPointerY *= currentViewport.scale;
        verticalButtonX *= currentViewport.scale;
        verticalButtonY *= currentViewport.scale;
        rightButtonX *= currentViewport.scale;
        rightButtonY *= currentViewport.scale;
        leftButtonX *= currentViewport.scale;
        leftButtonY *= currentViewport.scale;
        aimButtonX *= currentViewport.scale;
        aimButtonY *= currentViewport.scale;
        choice0Y *= currentViewport.scale;
        choice1Y *= currentViewport.scale;
        choice2Y *= currentViewport.scale;
        musicToggleY *= currentViewport.scale;
        soundToggleY *= currentViewport.scale;
        selectedItemWidth *= currentViewport.scale;
        selectedItemHeight *= currentViewport.scale;
        sideItemWidth *= currentViewport.scale;
        sideItemHeight *= currentViewport.scale;
        selectedItemX *= currentViewport.scale;
        selectedItemY *= currentViewport.scale;
        itemGap *= currentViewport.scale;
        swipeThreshold *= currentViewport.scale;
        maxItemX *= currentViewport.scale;
        scoreStep *= currentViewport.scale;
        dateLabelX *= currentViewport.scale;
        scoreLabelX *= currentViewport.scale;
        labelY *= currentViewport.scale;
        scoreBoardY *= currentViewport.scale;
        helpImageY *= currentViewport.scale;
    }

    /**
     * Inclusive on all four edges, so a point on the border hits and a zero-size rectangle still
     * matches its corner point; a negative width or height never matches.
     */
    public static boolean containsPoint(float pointX, float pointY, float left, float top, float width, float height) {
        return pointX >= left && pointX <= left + width && pointY >= top && pointY <= top + height;
    }
}
