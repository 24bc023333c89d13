package com.king.game.pmaster;

/**
 * Layout values in 800x480 design units. setScreenSize multiplies most of them in place by the
 * viewport scale, so they are design units before that call and screen pixels after it.
 */
public final class GameConfig {
    public static ScreenMetrics currentViewport;
    public static float scaleX;
    public static float scaleY;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * The design width (800) in screen pixels, set by setScreenSize.
     */
    public static int viewWidth;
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
    public static float textSize = 24.0f;
    public static float panelWidth = 350.0f;
    public static float strokeWidth = 3.0f;
    public static float trackWidth = 238.0f;
    public static float pivotRadius = 150.0f;
    /**
     * Computed once at class load from the unscaled pivotRadius (1.3 / 150 ≈ 0.00867).
     * setScreenSize does not rescale it.
     */
    public static float pointerSpeed = 1.3f / pivotRadius;
    public static float frictionRate = 0.05f;
    public static float damping = 0.996f;
    public static float bounceFactor = 1.5f;
    public static float armLength = 10.0f;
    public static float rightEdge = 686.0f;
    public static float bottomEdge = 90.0f;
    public static float hitRadius = 37.0f;
    public static float gravity = 9.22f;
    public static float unitScale = 1.0f;
    /**
     * Derived at class load from the unscaled rightEdge (686 + 7.5 = 693.5) and then scaled along
     * with the others.
     */
    public static float leftPanelX = rightEdge + 7.5f;
    /**
     * 90 - 17 = 73 design units, scaled later.
     */
    public static float topPanelBottom = bottomEdge - 17.0f;
    public static float sideBarX = 674.0f;
    public static float sideBarY = 360.0f;
    public static float centerX = 390.0f;
    public static float centerY = 420.0f;
    /**
     * 390 - 200 = 190 design units.
     */
    public static float coinPosition = centerX - 200.0f;
    public static float slotPosition = centerY;
    public static float column = 556.0f;
    public static float row = 424.0f;
    public static float dialogLeft = 180.0f;
    public static float dialogTop = 270.0f;
    public static float dialogWidth = 360.0f;
    public static float dialogHeight = 180.0f;
    public static float resultWidth = 320.0f;
    static int designWidth = 800;
    static int designHeight = 480;
    static float referenceWidth = 200.0f;
    static float referenceHeight = 130.0f;
    static float referenceRatio = 161.0f;
    /**
     * 130 / 200 * 161 = 104.65. This is derived before scaling and then scaled once itself.
     */
    static float scaledRatio = referenceHeight / referenceWidth * referenceRatio;
    /**
     * designWidth / 2 is integer division, giving 400 - 100 = 300. The line below gives 240 - 60 =
     * 180.
     */
    static float originX = designWidth / 2 - referenceWidth / 2.0f;
    static float originY = designHeight / 2 - 60;
    static float minGap = 10.0f;
    static float maxGap = 30.0f;
    static float stepCount = 10.0f;
    /**
     * 1 / 10 = 0.1.
     */
    static float stepSize = 1.0f / stepCount;
    static int frameCount = 20;
    static float maxScore = 765.0f;
    static float scoreStep = 30.0f;
    static float slideDistance = 230.0f;
    static float spawnDistance = 500.0f;
    static float fallDistance = 170.0f;
    static float jumpHeight = 150.0f;
    static float glideHeight = 150.0f;

    /**
     * Every field is multiplied in place, so each further call scales the values again. scaleX and
     * scaleY stretch each axis separately, while currentViewport keeps the aspect ratio.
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
        // A square surface counts as SP.
        if (surfaceWidth > surfaceHeight) {
            orientation = StatType.HP;
        } else {
            orientation = StatType.SP;
        }
        System.out.println(orientation);
        // Fit the 800x480 design area into the surface and centre it along the axis with spare room
        if (orientation == StatType.HP) {
            // 1.6666666 is 800/480. A wider surface fits the height and centres horizontally. For
            // example, 1920x1080 gives sc 2.25, a width of 1800 and offsetX 60.
            if (surfaceWidth / surfaceHeight > 1.6666666f) {
                float sc = surfaceHeight / 480.0f;
                metrics = new ScreenMetrics((int) ((surfaceWidth - 800.0f * sc) / 2.0f), 0, sc, orientation);
            } else {
                // A narrower surface fits the width. For example, 1280x800 gives sc 1.6, a height
                // of 768 and offsetY 16.
                float sc = surfaceWidth / 800.0f;
                metrics = new ScreenMetrics(0, (int) ((surfaceHeight - 480.0f * sc) / 2.0f), sc, orientation);
            }
        }
        if (orientation == StatType.SP) {
            // Portrait uses the design rotated to 480x800, and 0.6 is 480/800.
            if (surfaceWidth / surfaceHeight > 0.6f) {
                float sc = surfaceHeight / 800.0f;
                metrics = new ScreenMetrics((int) ((surfaceWidth - 480.0f * sc) / 2.0f), 0, sc, orientation);
            } else {
                float sc = surfaceWidth / 480.0f;
                metrics = new ScreenMetrics(0, (int) ((surfaceHeight - 800.0f * sc) / 2.0f), sc, orientation);
            }
        }
        // Never null here, because orientation is always HP or SP.
        currentViewport = metrics;
        viewportOffsetX = metrics.offsetX;
        viewportOffsetY = currentViewport.offsetY;
        viewWidth = (int) (designWidth * currentViewport.scale);
        boardWidth *= currentViewport.scale;
        boardHeight *= currentViewport.scale;
        buttonHeight *= currentViewport.scale;
        buttonWidth *= currentViewport.scale;
        barWidth *= currentViewport.scale;
        iconSize *= currentViewport.scale;
        iconMargin *= currentViewport.scale;
        textSize *= currentViewport.scale;
        panelWidth *= currentViewport.scale;
        strokeWidth *= currentViewport.scale;
        trackWidth *= currentViewport.scale;
        pivotRadius *= currentViewport.scale;
        tokenSize *= currentViewport.scale;
        tokenMargin *= currentViewport.scale;
        tokenPadding *= currentViewport.scale;
        labelWidth *= currentViewport.scale;
        labelHeight *= currentViewport.scale;
        armLength *= currentViewport.scale;
        rightEdge *= currentViewport.scale;
        bottomEdge *= currentViewport.scale;
        hitRadius *= currentViewport.scale;
        gravity *= currentViewport.scale;
        unitScale *= currentViewport.scale;
        leftPanelX *= currentViewport.scale;
        topPanelBottom *= currentViewport.scale;
        sideBarX *= currentViewport.scale;
        sideBarY *= currentViewport.scale;
        centerX *= currentViewport.scale;
        centerY *= currentViewport.scale;
        coinPosition *= currentViewport.scale;
        slotPosition *= currentViewport.scale;
        column *= currentViewport.scale;
        row *= currentViewport.scale;
        dialogLeft *= currentViewport.scale;
        dialogTop *= currentViewport.scale;
        dialogWidth *= currentViewport.scale;
        dialogHeight *= currentViewport.scale;
        resultWidth *= currentViewport.scale;
        referenceWidth *= currentViewport.scale;
        referenceHeight *= currentViewport.scale;
        referenceRatio *= currentViewport.scale;
        scaledRatio *= currentViewport.scale;
        originX *= currentViewport.scale;
        originY *= currentViewport.scale;
        minGap *= currentViewport.scale;
        maxGap *= currentViewport.scale;
        maxScore *= currentViewport.scale;
        scoreStep *= currentViewport.scale;
        slideDistance *= currentViewport.scale;
        spawnDistance *= currentViewport.scale;
        fallDistance *= currentViewport.scale;
        jumpHeight *= currentViewport.scale;
        glideHeight *= currentViewport.scale;
    }

    /**
     * Edges are inclusive, so a point exactly on the right or bottom border counts as inside.
     */
    public static boolean containsPoint(float pointX, float pointY, float left, float top, float width, float height) {
        return pointX >= left && pointX <= left + width && pointY >= top && pointY <= top + height;
    }
}
