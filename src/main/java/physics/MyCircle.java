/*
 * Holds the details attached as user data to circle bodies: name, color, radius, a BTN_DIR fixed
 * at construction, and a Circle of that radius centred at (0, 0).
 */
package physics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

//contain body fixture circle detail
public class MyCircle {
    public String              name;
    public Color               color;
    public float               radius;
    public final int         BTN_DIR;
    public Circle              circleObj;

    public MyCircle(String name, Color color, float radius, int BTN_DIR) {
        this.name = name;
        this.color = color;
        this.radius = radius;
        this.BTN_DIR = BTN_DIR;
        circleObj = new Circle(new Vector2(), this.radius);

    }

}
