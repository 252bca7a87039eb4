// Stand-in for uCrop's aspect ratio (shrunk name a_2): a titled width:height ratio offered to the
// crop screen.
package com.yalantis.ucrop.b;

public class a_2 {
    private final String title;
    private final float x;
    private final float y;

    public a_2(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
