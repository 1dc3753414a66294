/*
 * Static helpers that create Box2D bodies in a given World and attach what drawing code later
 * reads back through the body's user data. Callers pass in BodyDef and FixtureDef objects whose
 * fields the helpers overwrite, so those objects keep the last call's settings afterwards. The
 * fields overwritten are type, position, density, friction and restitution, plus the shape in the
 * circle and box helpers. Circle helpers tag the body with a MyCircle and the box helper with the
 * string "box". The loader helpers build fixtures from a body editor JSON file under spin/ and tag
 * the body with a sprite sized and placed to match.
 */
package physics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import helper.GetActors;

public class GetWorldObjects {
    /**
     * Builds a body with one circle fixture of the given radius centred on the body origin, and
     * stores a MyCircle carrying name, color, radius and BTN_DIR as its user data.
     */
    public static Body getCircleShape(BodyDef bodyDef,
                                      BodyDef.BodyType bodyType,
                                      float radius,
                                      FixtureDef fixtureDef,
                                      Vector2 position,
                                      float density,
                                      float friction,
                                      float restitution,
                                      World world,
                                      String name,
                                      Color color,
                                      int BTN_DIR){
        bodyDef.type = bodyType;
        bodyDef.position.set(position);
        CircleShape shape = new CircleShape();
        shape.setRadius(radius);
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        body.setUserData(new MyCircle(name, color, radius, BTN_DIR));
        // Box2D copies the shape into the fixture, so the native shape can be freed here;
        // fixtureDef.shape still refers to it afterwards, so a caller reusing fixtureDef must
        // assign a fresh shape before creating another fixture.
        shape.dispose();
        return body;
    }
    /**
     * Performs exactly the steps of getCircleShape and returns an equivalent body.
     */
    public static Body getCircleBody(BodyDef bodyDef,
                                  BodyDef.BodyType bodyType,
                                  float radius,
                                  FixtureDef fixtureDef,
                                  Vector2 position,
                                  float density,
                                  float friction,
                                  float restitution,
                                  World world,
                                  String name,
                                  Color color,
                                  int BTN_DIR){
        bodyDef.type = bodyType;
        bodyDef.position.set(position);
        CircleShape shape = new CircleShape();
        shape.setRadius(radius);
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        body.setUserData(new MyCircle(name, color, radius, BTN_DIR));
        shape.dispose();
        return body;
    }
    public static Body getPolyBoxShapeBody(BodyDef bodyDef,
                           BodyDef.BodyType bodyType,
                           Vector2 boxSize,
                           FixtureDef fixtureDef,
                           Vector2 position,
                           float density,
                           float friction,
                           float restitution,
                           World world){
        bodyDef.type = bodyType;
        bodyDef.position.set(position);
        PolygonShape boxShape = new PolygonShape();
        // setAsBox takes half extents: boxSize (1, 0.5) yields a box 2 wide and 1 tall centred on
        // position.
        boxShape.setAsBox(boxSize.x, boxSize.y);
        fixtureDef.shape = boxShape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        // User data here is a plain String, so code reading user data from bodies in the world
        // must check its type before casting it to MyCircle or a sprite.
        body.setUserData("box");
        boxShape.dispose();
        return body;
    }

    /**
     * Creates a body at position, attaches the loader's fixtures for name scaled by scale, and
     * tags the body with a MySprite showing spin/objectImageName.
     */
    public static Body getLoaderBody(
            String name,
            BodyDef bodyDef,
            BodyDef.BodyType bodyType,
            Vector2 position,
            FixtureDef fixtureDef,
            float density,
            float friction,
            float restitution,
            Vector2 scale,
            String objectImageName,
            Vector2 spriteSize,
            World world,
            String spriteName){

        // A new loader is built from spin/worldspin.json on every call.
        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("spin/worldspin.json"));
        bodyDef.type = bodyType;
        bodyDef.position.set(position);
        // The body must exist before attachFixture can add fixtures to it.
        Body body = world.createBody(bodyDef);
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        loader.attachFixture(body, name, fixtureDef, scale);
        // The loader's origin for this name and scale becomes the sprite's rotation and scale
        // origin, so the image turns about the point the loader reports for the shape.
        Vector2 origin = loader.getOrigin(name, scale);
        Texture texture = new Texture(Gdx.files.internal("spin/"+objectImageName));
        // Linear filtering for both minification and magnification smooths the image when
        // spriteSize differs from the texture's pixel size.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        MySprite sprite = new MySprite(texture, spriteName);
        sprite.setOrigin(origin.x, origin.y);
        // The body was just created at position, so the sprite's lower-left corner starts there;
        // position (3, 4) puts the sprite at x 3, y 4, with its size then set from spriteSize.
        sprite.setPosition(body.getPosition().x, body.getPosition().y);
        sprite.setSize(spriteSize.x, spriteSize.y);
        body.setUserData(sprite);
        return body;
    }

    /**
     * Same as getLoaderBody, and also copies stepAmt onto the sprite's stepAmt field before
     * tagging the body.
     */
    public static Body getLoaderBodyRotated(
            String name,
            BodyDef bodyDef,
            BodyDef.BodyType bodyType,
            Vector2 position,
            FixtureDef fixtureDef,
            float density,
            float friction,
            float restitution,
            Vector2 scale,
            String objectImageName,
            Vector2 spriteSize,
            World world,
            String spriteName,
            float stepAmt){

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("spin/worldspin.json"));
        bodyDef.type = bodyType;
        bodyDef.position.set(position);
        Body body = world.createBody(bodyDef);
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        loader.attachFixture(body, name, fixtureDef, scale);
        Vector2 origin = loader.getOrigin(name, scale);
        Texture texture = new Texture(Gdx.files.internal("spin/"+objectImageName));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        MySprite sprite = new MySprite(texture, spriteName);
        sprite.setOrigin(origin.x, origin.y);
        sprite.setPosition(body.getPosition().x, body.getPosition().y);
        sprite.setSize(spriteSize.x, spriteSize.y);
        sprite.stepAmt = stepAmt;
        body.setUserData(sprite);
        return body;
    }

    /**
     * Adds loader fixtures to an existing body instead of creating one: the body's type and
     * position stay as they are, the sprite is placed at its current position, and any earlier
     * user data is replaced by the new sprite.
     */
    public static Body getLoaderBodyWithRotated(
            String name,
          Body body,
            FixtureDef fixtureDef,
            float density,
            float friction,
            float restitution,
            Vector2 scale,
            String objectImageName,
            Vector2 spriteSize,
            World world,
            String spriteName,
            float stepAmt){

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("spin/worldspin.json"));

        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        loader.attachFixture(body, name, fixtureDef, scale);
        Vector2 origin = loader.getOrigin(name, scale);
        Texture texture = new Texture(Gdx.files.internal("spin/"+objectImageName));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        MySprite sprite = new MySprite(texture, spriteName);
        sprite.setOrigin(origin.x, origin.y);
        sprite.setPosition(body.getPosition().x, body.getPosition().y);
        sprite.setSize(spriteSize.x, spriteSize.y);
        sprite.stepAmt = stepAmt;
        body.setUserData(sprite);
        return body;
    }
    /**
     * Like getLoaderBody, but reads the body editor file bodyEditorJsonFileName under spin/ and
     * looks fixtures up by fixtureName. It gets the texture through GetActors.getTexture instead
     * of constructing a Texture. It tags the body with a plain libGDX Sprite, so no sprite name or
     * stepAmt is attached.
     */
    public static Body loadBody(  String bodyEditorJsonFileName,
                                  BodyDef bodyDef,
                                  BodyDef.BodyType bodyType,
                                  Vector2 position,
                                  FixtureDef fixtureDef,
                                  float density,
                                  float friction,
                                  float restitution,
                                  String fixtureName,
                                  Vector2 scale,
                                  String objectImageName,
                                  String spriteName,
                                  Vector2 spriteSize,
                                  boolean isGlideAction,
                                  AssetManager manager,
                                  World world){

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("spin/"+bodyEditorJsonFileName));
        bodyDef.type = bodyType;
        bodyDef.position.set(position);
        Body body = world.createBody(bodyDef);
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        loader.attachFixture(body, fixtureName, fixtureDef, scale);
        Vector2 origin = loader.getOrigin(fixtureName, scale);
        Texture texture = GetActors.getTexture("spin/"+objectImageName);
        Sprite sprite = new Sprite(texture);
        sprite.setOrigin(origin.x, origin.y);
        sprite.setPosition(body.getPosition().x, body.getPosition().y);
        sprite.setSize(spriteSize.x, spriteSize.y);
        body.setUserData(sprite);
        return body;
    }


}
