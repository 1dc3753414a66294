/*
 * Saves the current frame buffer as a PNG under the external storage path, loads a saved shot back
 * as a Texture, and deletes it, each by file name. saveShots reads the whole screen through
 * getShot1, which reorders the rows top-first, then writes the Pixmap and disposes of it.
 * printScreenShot and deleteScreenShot first check that storage is available and the file exists.
 */
package helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.ByteBuffer;

public class MyScreenShots 
{
	/**
	 * Screen size recorded by the last saveShots call.
	 */
	static float height;
	static float width;
	public static String saveShots(String name)
	{
		width=Gdx.graphics.getWidth();
		height=Gdx.graphics.getHeight();
        FileHandle handle=null;
		Pixmap p=null;
		try
		{
			handle=new FileHandle(Gdx.files.getExternalStoragePath()+name);
			p=getShot1(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			PixmapIO.writePNG(handle,p);
			p.drawCircle((int)(width*0.2f),(int)(height*0.1f), 2);
		}
		catch(Exception ex)
		{
			System.out.println("exception generated at screenshots "+ex);
		}
		finally
		{
			// Disposing in finally frees the native Pixmap memory even when writing throws.
			if(p!=null) p.dispose();
		}
		System.out.println("screenShot created "+handle.name()+"  "+handle.path());
		// Returns the name passed in, not the full path.
		return name;
	}
	
	private static Pixmap getShot1(int x, int y, int w, int h, boolean yDown)
	{
		Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);
        if (yDown) 
        {
            // Flip the pixmap upside down
        	ByteBuffer pixels = pixmap.getPixels();
            // Reads directly into the Pixmap's buffer, at 4 bytes per RGBA pixel.
            Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
            int numBytes = w * h * 4;
            byte[] lines = new byte[numBytes];
            int numBytesPerLine = w * 4;
            // OpenGL returns rows bottom-first, so output row y takes source row h-y-1; with h
            // 480, row 0 copies from byte offset 479*w*4. saveShots passes y as 0, so every row is
            // copied.
            for (; y < h; y++)
            {
                    pixels.position((h - y - 1) * numBytesPerLine);
                    pixels.get(lines, y * numBytesPerLine, numBytesPerLine);
            }
            // clear rewinds the position to 0 before the reordered bytes are put back and again
            // after, so later reads start at the beginning.
            pixels.clear();
            pixels.put(lines);
            pixels.clear();
            System.out.println("pixmap created ");
        }
        return pixmap;
	}
	
	private static Pixmap getShot(int x, int y, int w, int h, boolean yDown)
	{
		Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);
        if (yDown) 
        {
            // Flip the pixmap upside down
        	ByteBuffer pixels = pixmap.getPixels();
            Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
            int numBytes = w * h * 4;
            byte[] lines = new byte[numBytes];
            int numBytesPerLine = w * 4;
            for (int i = 0; i < h; i++)
            {
                    pixels.position((h - i - 1) * numBytesPerLine);
                    pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            pixels.clear();
            pixels.put(lines);
            pixels.clear();
            System.out.println("pixmap created ");
        }
        return pixmap;
	}
	
	public static Texture printScreenShot(String name)
	{
		Texture tex=null;
		boolean isAvailable=Gdx.files.isExternalStorageAvailable();
		 // Returns null when external storage is unavailable or no file has that name.
		 if(isAvailable && Gdx.files.absolute(Gdx.files.getExternalStoragePath()+name).exists())
		 {
			 tex=new Texture(Gdx.files.absolute(Gdx.files.getExternalStoragePath()+name));
		 }
		 if(tex!=null)
		 {
			 tex.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		 }
		 return tex;
	}
	
	public static boolean deleteScreenShot(String name)
	{
		boolean isSuccess=false;
		try
		{
			if(Gdx.files.isExternalStorageAvailable())
			if(Gdx.files.absolute(Gdx.files.getExternalStoragePath()+name).exists())
			{
				// Any exception is swallowed; false means storage was unavailable, the file was
				// missing, or deletion failed.
				isSuccess=Gdx.files.absolute(Gdx.files.getExternalStoragePath()+name).delete();
			}
		}
		catch (Exception e) 
		{
			
		}
		return isSuccess;
	}
	
}
