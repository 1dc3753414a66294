/*
 * Extends a libGDX Sprite with a name and a rotation step, and both stepping methods change the
 * stored angle rotateAng by the size of stepAmt on each call and return it.
 */
package physics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class MySprite extends Sprite {

    public float stepAmt;
    public float rotateAng;
    public String name;

    public MySprite(Texture inputTexture, String spriteName) {
        super(inputTexture);
        stepAmt = 1;    //if zero number is stopped
        name = spriteName;
    }

    public MySprite(Texture inputTexture, String spriteName, float step) {
        super(inputTexture);
        name = spriteName;
        stepAmt  = step;
    }

    /**
     * The angle always decreases, whatever the sign of stepAmt, and resets to 0 once below -359:
     * with a step of 2, -360 becomes -2.
     */
    public float getBothRotation() {
        if (stepAmt < 0){
            if (rotateAng < -359) {
                rotateAng = 0;
            }
            rotateAng = rotateAng + stepAmt;
        } else if (stepAmt > 0) {
            if (rotateAng < -359) {
                rotateAng = 0;
            }
            rotateAng =  rotateAng - stepAmt;
        }
        return rotateAng;
    }

    /**
     * The angle always increases by the step's size and resets to 0 once above 359.
     */
    public float getRotationAntiClock() {
        if (stepAmt < 0){
            if (rotateAng > 359) {
                rotateAng = 0;
            }
            rotateAng =  rotateAng - stepAmt;
        } else if (stepAmt > 0) {
            if (rotateAng > 359) {
                rotateAng = 0;
            }
            rotateAng =  rotateAng + stepAmt;
        }
        return rotateAng;
    }

}
