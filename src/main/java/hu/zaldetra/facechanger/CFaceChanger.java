/*
 * Composites a user's face photo into a masked region of a base image and draws the result.
 * SetBaseImage loads the base JPEG, its mask JPEG and an XML of mask position and eye points, and
 * hands that region's pixels and mask to native code. CreateFaceBitmap crops and scales the user
 * photo around m_faceMidPoint and hands it to native code as well. Rotate, Move, Scale and SetMode
 * change shared offset, scale, angle and mode fields and then call Process, which blends into
 * m_image natively and copies that region back into m_processedBitmap for Draw. The user-face
 * fields m_faceMidPoint, m_faceEyeDistance and m_faceRotate are read here but assigned outside
 * this class.
 */
package hu.zaldetra.facechanger;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceView;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CFaceChanger implements ISurfaceViewHandler {
     int m_width=0;
     int m_height=0;
     /**
      * Size of the cropped, possibly downscaled user face bitmap that is passed to InitFaceImage
      * and Process.
      */
     int m_widthFace=0,m_heightFace=0; 
     
     /**
      * Face midpoint, eye distance and rotation in the user photo; CreateFaceBitmap reads them to
      * line the photo up with the base eyes.
      */
     PointF m_faceMidPoint= new PointF();
     float m_faceEyeDistance=0;
     float m_faceRotate=0;
     
     /**
      * Mask size after it is resized to the base image's scale; it is also the size of m_image and
      * of m_destRect.
      */
     int m_maskWidth,m_maskHeight;
     PointF m_midPoint;
     float m_eyeDistance;
     public float m_baseRotate;
     
     /**
      * Placement before rotation: Rotate copies these into m_offsetX/Y before every rotation, and
      * Move shifts both pairs so a move survives later rotations.
      */
     public int m_origOffsetX,m_origOffsetY;
     
     public int m_offsetX,m_offsetY;
     float m_rotate=0;
     float m_scale=1;
     PointF m_facePoint=new PointF();
     int m_mode=1;
     FaceChangerActivity m_activity;
     /**
      * Pixels of the masked region only, row stride m_maskWidth; native Process writes the blended
      * result here.
      */
     int[] m_image;
     public Bitmap m_processedBitmap;
     RectF m_destRect;
     Rect bitmapSrc = new Rect();
	  Rect bitmapDest = new Rect();
	  BitmapDrawable tileBackground1=null;
	  BitmapDrawable tileBackground2=null;
	  /**
	   * 0 draws the whole processed bitmap; any other value draws only the m_destRect region.
	   */
	  int m_renderMode=0;
	  
     static {
         // Loaded when the class initialises, so the native methods below can resolve before any
         // instance calls them.
         System.loadLibrary("facechanger");
     }
	 	  
     @Override
	public void Init(FaceChangerSurfaceView surfaceView) {
		 
     }
   
public CFaceChanger(FaceChangerActivity activity)
{
	m_activity=activity;
}
/**
 * Step order matters: the mask size must be known before LoadXml computes m_destRect, and
 * m_destRect must be known before the region pixels are read. Any exception, such as a missing
 * asset, ends the load silently, leaving m_baseFileName unchanged.
 */
void SetBaseImage(String fileName)
{
try
{
	// Native Terminate runs before the old buffers are dropped and new ones are passed to
	// InitBaseImage.
	Terminate();
	PointF scaleOrig1=new PointF();
	
	m_image=null;
	
	
	if(m_processedBitmap!=null)
		m_processedBitmap.recycle();
	m_processedBitmap=null;
	System.gc();
	Resources res = m_activity.getResources();
	AssetManager assetManager = res.getAssets();
	PointF scaleMask1=new PointF();
	Bitmap bitmap=Utility.LoadBitmap(assetManager.open(fileName+".jpg", AssetManager.ACCESS_STREAMING),Config.ARGB_8888,scaleOrig1,640);
	m_width=bitmap.getWidth();
	m_height=bitmap.getHeight();
	// A mutable copy is needed because Process writes into it with setPixels, which throws on an
	// immutable bitmap.
	m_processedBitmap=bitmap.copy(bitmap.getConfig(),true);
	bitmap.recycle();
	System.gc();
	bitmap=Utility.LoadBitmap(assetManager.open(fileName+"Mask.jpg", AssetManager.ACCESS_STREAMING),Config.ARGB_8888,scaleMask1,640);
	// The mask is resized per axis by scaleOrig1/scaleMask1 to match the base image's loaded
	// scale; a ratio of 2 turns a 160-pixel-wide mask into 320.
	bitmap=Bitmap.createScaledBitmap(bitmap,(int)(bitmap.getWidth()*scaleOrig1.x/scaleMask1.x), (int)(bitmap.getHeight()*scaleOrig1.y/scaleMask1.y), false);
	m_maskWidth=bitmap.getWidth();
	m_maskHeight=bitmap.getHeight();
	byte[] imageMask=new byte[m_maskWidth*m_maskHeight];
	// Only the red channel of each mask pixel is kept, as one byte per pixel in row-major order.
	for(int y=0;y<m_maskHeight;y++)
		for(int x=0;x<m_maskWidth;x++)
		{
			int color=bitmap.getPixel(x, y);
			imageMask[y*m_maskWidth+x]=(byte)Color.red(color);
		}
	bitmap.recycle();
	System.gc();
	RectF destRect =new RectF();
	PointF eye1=new PointF();
	PointF eye2=new PointF();
	LoadXml(fileName+".xml",destRect,eye1,eye2,scaleOrig1);
	m_destRect=destRect;
	m_image=new int[m_maskWidth*m_maskHeight];
	// Only the mask-sized block at m_destRect is copied; if that block runs past the base bitmap,
	// getPixels throws and the load stops.
	m_processedBitmap.getPixels(m_image,0,m_maskWidth,(int)m_destRect.left,(int)m_destRect.top,m_maskWidth,m_maskHeight);
	InitBaseImage(m_image, m_maskWidth,m_maskHeight,imageMask);
	imageMask=null;
	System.gc();
	m_midPoint=new PointF();
	// Eyes at (100,200) and (160,200) give midpoint (130,200), distance 60 and a horizontal eye
	// vector.
	m_midPoint.x=(eye1.x+eye2.x)/2;
	m_midPoint.y=(eye1.y+eye2.y)/2;
	Vector2D vE=new Vector2D(eye2.x-eye1.x,eye2.y-eye1.y);  	
	m_eyeDistance=(float)vE.Length();
	m_baseRotate=(float)-vE.GetDir();
	
	tileBackground1 = new BitmapDrawable(BitmapFactory.decodeResource(m_activity.getResources(),R.drawable.background_light)); 
    tileBackground1.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT); 
    tileBackground2 = new BitmapDrawable(BitmapFactory.decodeResource(m_activity.getResources(),R.drawable.background_light)); 
    tileBackground2.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT); 
	// Both calls return early until a user photo has been chosen.
	CreateFaceBitmap();
	Process();
	m_activity.m_baseFileName=fileName;
}
catch(Exception e)
{
}
}

/**
 * Relies on a loaded base image, because CreateFaceBitmap reads m_midPoint, m_destRect and
 * m_eyeDistance.
 */
void SetUserImage(String fileName)
{
	
		m_activity.m_userFileName=fileName;
	
	CreateFaceBitmap();
	Process();

	
}
/**
 * Reads the x and y attributes of the first mask, eye1 and eye2 elements and multiplies them by
 * scaleOrig1 to get loaded-pixel coordinates; x=400 with scale 0.5 gives 200. The right and bottom
 * edges come from the mask size rather than the XML. On any error the outputs keep whatever values
 * they already hold.
 */
void LoadXml(String fileName,RectF destRect,PointF eye1,PointF eye2,PointF scaleOrig1)
{
	try
	{
	Resources res = m_activity.getResources();
	InputStream is = res.getAssets().open(fileName);
	
	DocumentBuilderFactory dbf =  DocumentBuilderFactory.newInstance();
	DocumentBuilder db = dbf.newDocumentBuilder();
	Document doc = db.parse(is);
	is.close();
				
	Element maskElement=(Element)doc.getElementsByTagName("mask").item(0);
	
	
	destRect.left=GetFloatValue(maskElement,"x")*scaleOrig1.x;
	destRect.top=GetFloatValue(maskElement,"y")*scaleOrig1.y;
	destRect.right=destRect.left+m_maskWidth;
	destRect.bottom=destRect.top+m_maskHeight;
	
	Element eye1Element=(Element)doc.getElementsByTagName("eye1").item(0);
	eye1.x=GetFloatValue(eye1Element,"x")*scaleOrig1.x;
	eye1.y=GetFloatValue(eye1Element,"y")*scaleOrig1.y;
	
	Element eye2Element=(Element)doc.getElementsByTagName("eye2").item(0);
	eye2.x=GetFloatValue(eye2Element,"x")*scaleOrig1.x;
	eye2.y=GetFloatValue(eye2Element,"y")*scaleOrig1.y;

	}
	catch(Exception e)
	{
	}
}
float GetFloatValue(Element elem,String attribute)
{
	// A non-numeric attribute throws here, and LoadXml's catch absorbs the exception.
	return Float.parseFloat(elem.getAttribute(attribute));
}
void CreateFaceBitmap()
{
	
	if(m_activity.m_userFileName==null||m_activity.m_userFileName=="")
		return;
	// This first RGB_565 load only supplies dimensions for clamping the crop; the ARGB_8888 load
	// below is the one that is cropped.
	Bitmap b=Utility.LoadBitmap(m_activity,m_activity.m_userFileName,Config.RGB_565,null,320,true);
	float f=3;
	m_facePoint.set(m_faceMidPoint);
	// crop a region three times the mask size around the face midpoint
	Rect rect1=new Rect();
	// For example, a base eye distance of 60 against a user distance of 120 gives 0.5, which
	// halves the crop below; at 1 or more the crop keeps its size and m_scale becomes 1/fScale
	// instead.
	float fScale=m_eyeDistance/m_faceEyeDistance;
	// The crop is f=3 times the mask, placed so the face sits where the base midpoint sits in the
	// mask; with f=3, a midpoint offset of 50, a mask width of 100 and a face at x=200, the crop
	// spans x 50..350 before clamping.
	rect1.left=(int)(m_facePoint.x-(m_midPoint.x-m_destRect.left)*f);
	rect1.right=(int)(rect1.left+m_destRect.width()*f);
	rect1.top=(int)(m_facePoint.y-(m_midPoint.y-m_destRect.top)*f);
	rect1.bottom=(int)(rect1.top+m_destRect.height()*f);
	if(rect1.left<0)
		rect1.left=0;
	if(rect1.top<0)
		rect1.top=0;
	if(rect1.right>=b.getWidth())
		rect1.right=b.getWidth()-1;
	if(rect1.bottom>=b.getHeight())
		rect1.bottom=b.getHeight()-1;
			
	b.recycle();
	System.gc();	
	
	b=Utility.LoadBitmap(m_activity,m_activity.m_userFileName,Config.ARGB_8888,null,320,true);
	Bitmap bitmapFace_normal=Bitmap.createBitmap(b,rect1.left,rect1.top,rect1.width(),rect1.height());
	b.recycle();
	System.gc();
	// From here on, m_facePoint is relative to the crop's top-left corner.
	m_facePoint.x-=rect1.left;
	m_facePoint.y-=rect1.top;
	float userBaseOffsetX=m_midPoint.x-m_destRect.left;
	float userBaseOffsetY=m_midPoint.y-m_destRect.top;
	
	if(fScale<1)
	{
		Bitmap bitmapFace=Bitmap.createScaledBitmap(bitmapFace_normal, (int)(bitmapFace_normal.getWidth()*fScale), (int)(bitmapFace_normal.getHeight()*fScale), true);
		bitmapFace_normal.recycle();
		bitmapFace_normal=bitmapFace;
		m_facePoint.x*=fScale;
		m_facePoint.y*=fScale;
		m_scale=1;
		System.gc();
	}
	else
	{		
		m_scale=1/fScale;
	}
	// Puts the user face point over the base midpoint: face point x=120 with a midpoint 50 into
	// the mask gives offset 70.
	m_origOffsetX=(int)(m_facePoint.x-userBaseOffsetX);
	m_origOffsetY=(int)(m_facePoint.y-userBaseOffsetY);
	m_offsetX=m_origOffsetX;
	m_offsetY=m_origOffsetY;
	
	m_widthFace=bitmapFace_normal.getWidth();
	m_heightFace=bitmapFace_normal.getHeight();
	
	// A buffer of its own, so the base-region buffer used by Process is left untouched.
	int faceImage[];
	faceImage =new int[m_widthFace*m_heightFace];
	bitmapFace_normal.getPixels(faceImage,0,m_widthFace,0,0,m_widthFace,m_heightFace);
    InitFaceImage(faceImage, m_widthFace,m_heightFace);
    faceImage=null;
    bitmapFace_normal.recycle();
    System.gc();
    
	// The angle restarts from zero, then base minus face rotation is applied, which also runs
	// Process.
	m_rotate=0;
	Rotate(m_baseRotate-m_faceRotate);
}

@Override
public void Rotate(float increaseTheta)
{
	// The angle accumulates across calls and reaches the native rotate in radians (90 becomes
	// about 1.5708); at exactly 0 the native rotate is skipped.
	m_rotate+=increaseTheta;
	m_offsetX=m_origOffsetX;
	m_offsetY=m_origOffsetY;
	if(m_rotate!=0)
	{
		float[] a=new float[2];
		a[0]=m_facePoint.x;
		a[1]=m_facePoint.y;
		this.Rotate(m_widthFace, m_heightFace,m_rotate*(float)Math.PI/180,a);
	}
	Process();
	
}
public native void Rotate(int width,int height,float angle,float[] a);
public native void Terminate();
@Override
public void Move(float x,float y)
{
	// The offsets are ints, so each float step is truncated after adding: 3 + 0.5 stays 3.
	m_origOffsetX+=x;
	m_origOffsetY+=y;
	m_offsetX+=x;
	m_offsetY+=y;
	
	
	Process();
}
@Override
public void Scale(float scale)
{
	// Additive: the buttons change it by 0.01 per click.
	m_scale+=scale;
	Process();
	
	
}
/**
 * Fits the source rectangle into the view while keeping its aspect ratio, centres it, and sizes
 * the tiled bars to fill the remaining strips. For an 800x480 view and a 640x480 source, w=640 and
 * h=480, bitmapDest spans x 80..720, and the bars cover x 0..80 and 720..800.
 */
public void SetRect(Bitmap bitmap, SurfaceView surfaceView)
{ 
	// Nothing is placed until a base image has loaded.
	if(bitmap == null)
		return;
	if(m_renderMode==0) 
	{ 
		bitmapSrc.left = 0; 
		bitmapSrc.top = 0; 
		bitmapSrc.right = bitmap.getWidth(); 
		bitmapSrc.bottom = bitmap.getHeight(); 
	} 
	else 
	{ 
		// The source is read through the activity's m_faceChanger instead of this instance's own
		// fields.
		bitmapSrc.left=(int)m_activity.m_faceChanger.m_destRect.left;
		bitmapSrc.top=(int)m_activity.m_faceChanger.m_destRect.top;
		bitmapSrc.right=(int)m_activity.m_faceChanger.m_destRect.right;
		bitmapSrc.bottom=(int)m_activity.m_faceChanger.m_destRect.bottom;
		
	} 
	int w,h; 
	if (surfaceView.getWidth() > surfaceView.getHeight()) 
		{ 
		w = (int) (((float)bitmapSrc.width()/bitmapSrc.height()) * 
				surfaceView.getHeight()); 
		h = surfaceView.getHeight(); 
		if(w > surfaceView.getWidth()) 
			{ 
			h *= ((float)surfaceView.getWidth()/w); 
			w = surfaceView.getWidth(); 
			} 
		} 
	else 
		{ 
		h = (int) (((float)bitmapSrc.height()/bitmapSrc.width()) * 
				surfaceView.getWidth()); 
		w = surfaceView.getWidth(); 
		if(h > surfaceView.getHeight()) 
			{ 
			w *= ((float)surfaceView.getHeight()/h); 
			h = surfaceView.getHeight(); 
			} 
		} 
	bitmapDest.left = (int) ((surfaceView.getWidth() - w)/2.0f); 
	bitmapDest.top = (int) ((surfaceView.getHeight() - h)/2.0f); 
	bitmapDest.right = bitmapDest.left + w; 
	bitmapDest.bottom = bitmapDest.top + h; 
	// A load that failed before the tiled bars were made leaves them out.
	if(tileBackground1 == null || tileBackground2 == null)
		return;
	// A left edge of 0 means the image fills the width, so the bars go above and below it instead
	// of to the sides.
	if(0 == bitmapDest.left) 
	{ 
		tileBackground1.setBounds(0, 0, surfaceView.getWidth(), bitmapDest.top); 
		tileBackground2.setBounds(0,bitmapDest.bottom,surfaceView.getWidth(),surfaceView.getHeight()); 
	} 
	else 
	{ 
		tileBackground1.setBounds(0, 0, bitmapDest.left, surfaceView.getHeight()); 
		tileBackground2.setBounds(bitmapDest.right,0,surfaceView.getWidth(),surfaceView.getHeight()); 
	} 
}

@Override
public void Draw(final Canvas cs, final SurfaceView surfaceView)
{
	// The bars are drawn first and the bitmap over them; all three are skipped while they are
	// null.
	Bitmap bitmap=GetProcessedBitmap();
	SetRect(bitmap, surfaceView); 
	if (tileBackground1 != null) {
		tileBackground1.draw(cs); 
	} 
	if(tileBackground2 != null) { 
		tileBackground2.draw(cs); 
	} 
	if(bitmap != null) {
		cs.drawBitmap(bitmap,bitmapSrc,bitmapDest, null);
	}
}
void SetMode(int mode)
{
	m_mode=mode;
	Process();
}

/**
 * Returns early until both a user photo and a base region exist, then copies the blended region
 * back into the same spot.
 */
public void Process()
{
	if(m_activity.m_userFileName==null||m_image==null)
		return;
	Process(m_image, m_width,m_height,(int)m_destRect.left,(int)m_destRect.top,m_maskWidth,m_maskHeight,m_widthFace,m_heightFace,m_offsetX,m_offsetY,m_scale,m_facePoint.x,m_facePoint.y,m_mode);
	m_processedBitmap.setPixels(m_image,0,m_maskWidth,(int)m_destRect.left,(int)m_destRect.top,m_maskWidth,m_maskHeight);
}
public Bitmap GetProcessedBitmap()
{
	return m_processedBitmap;
}
/**
 * Blends the user face into the image region using the base size, the region position and size,
 * the face size, offset, scale, face point and mode.
 */
public native void Process(int[] image,
int		baseWidth,
int		baseHeight,
int		destLeft,
int		destTop,
int		overlayWidth,
int		overlayHeight,
int		overlayFaceWidth,
int		overlayFaceHeight,
int		offsetX,
int		offsetY,
float	scale,
float		faceMidX,
float		faceMidY,
int mode
);
/**
 * The mask is one byte per pixel, in the same layout as baseImage.
 */
public native void InitBaseImage(int[] baseImage,int width,int height,byte[] maskImage);
public native void InitFaceImage(int[] faceImage,int faceWidth,int faceHeight);

}
