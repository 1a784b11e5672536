/*
 * The native side of CFaceChanger: it keeps the mask-sized window of the base picture, the mask and the face, and
 * blends the face into the window through the mask. Pixels are Android's packed ARGB ints.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

static jint *g_base = NULL;     /* the base window, width x height */
static jbyte *g_mask = NULL;    /* 0 keeps the base, 255 takes the face */
static int g_width = 0, g_height = 0;
static jint *g_face = NULL;     /* the face as handed in */
static jint *g_turned = NULL;   /* the face turned by Rotate; alpha 0 where it has no pixel */
static jint *g_faceUsed = NULL;
static int g_faceWidth = 0, g_faceHeight = 0;

static void FreeFace(void)
{
	free(g_face);
	free(g_turned);
	g_face = g_turned = g_faceUsed = NULL;
	g_faceWidth = g_faceHeight = 0;
}

JNIEXPORT void JNICALL Java_hu_zaldetra_facechanger_CFaceChanger_Terminate(JNIEnv *env, jobject thiz)
{
	free(g_base);
	free(g_mask);
	g_base = NULL;
	g_mask = NULL;
	g_width = g_height = 0;
	FreeFace();
}

JNIEXPORT void JNICALL Java_hu_zaldetra_facechanger_CFaceChanger_InitBaseImage(JNIEnv *env, jobject thiz,
	jintArray baseImage, jint width, jint height, jbyteArray maskImage)
{
	free(g_base);
	free(g_mask);
	g_width = width;
	g_height = height;
	g_base = malloc(sizeof(jint) * width * height);
	g_mask = malloc(width * height);
	(*env)->GetIntArrayRegion(env, baseImage, 0, width * height, g_base);
	(*env)->GetByteArrayRegion(env, maskImage, 0, width * height, g_mask);
}

JNIEXPORT void JNICALL Java_hu_zaldetra_facechanger_CFaceChanger_InitFaceImage(JNIEnv *env, jobject thiz,
	jintArray faceImage, jint faceWidth, jint faceHeight)
{
	FreeFace();
	g_faceWidth = faceWidth;
	g_faceHeight = faceHeight;
	g_face = malloc(sizeof(jint) * faceWidth * faceHeight);
	(*env)->GetIntArrayRegion(env, faceImage, 0, faceWidth * faceHeight, g_face);
	g_faceUsed = g_face;
}

/* Turns the kept face by angle (radians, clockwise on the screen) about (a[0], a[1]). */
JNIEXPORT void JNICALL Java_hu_zaldetra_facechanger_CFaceChanger_Rotate(JNIEnv *env, jobject thiz,
	jint width, jint height, jfloat angle, jfloatArray a)
{
	jfloat c[2];
	int x, y;
	float cs = cosf(angle), sn = sinf(angle);
	if (g_face == NULL || width != g_faceWidth || height != g_faceHeight)
		return;
	(*env)->GetFloatArrayRegion(env, a, 0, 2, c);
	if (g_turned == NULL)
		g_turned = malloc(sizeof(jint) * width * height);
	for (y = 0; y < height; y++)
		for (x = 0; x < width; x++)
		{
			/* the source pixel is the target turned back by -angle */
			float dx = x - c[0], dy = y - c[1];
			int sx = (int)floorf(c[0] + cs * dx + sn * dy + 0.5f);
			int sy = (int)floorf(c[1] - sn * dx + cs * dy + 0.5f);
			g_turned[y * width + x] = (sx >= 0 && sx < width && sy >= 0 && sy < height) ? g_face[sy * width + sx] : 0;
		}
	g_faceUsed = g_turned;
}

/* One channel of base b and face f, mixed by mask m, left at its place in the pixel. */
static unsigned int Mix(unsigned int b, unsigned int f, unsigned int m, int shift)
{
	return ((((b >> shift) & 255) * (255 - m) + ((f >> shift) & 255) * m) / 255) << shift;
}

JNIEXPORT void JNICALL Java_hu_zaldetra_facechanger_CFaceChanger_Process(JNIEnv *env, jobject thiz,
	jintArray image, jint baseWidth, jint baseHeight, jint destLeft, jint destTop, jint overlayWidth,
	jint overlayHeight, jint overlayFaceWidth, jint overlayFaceHeight, jint offsetX, jint offsetY, jfloat scale,
	jfloat faceMidX, jfloat faceMidY, jint mode)
{
	int x, y;
	jint *out;
	if (g_base == NULL || overlayWidth != g_width || overlayHeight != g_height)
		return;
	out = malloc(sizeof(jint) * overlayWidth * overlayHeight);
	for (y = 0; y < overlayHeight; y++)
		for (x = 0; x < overlayWidth; x++)
		{
			int i = y * overlayWidth + x;
			jint b = g_base[i];
			out[i] = b;
			if (mode != 0 && g_faceUsed != NULL)
			{
				int fx = (int)floorf(faceMidX + (x + offsetX - faceMidX) * scale);
				int fy = (int)floorf(faceMidY + (y + offsetY - faceMidY) * scale);
				if (fx >= 0 && fx < g_faceWidth && fy >= 0 && fy < g_faceHeight)
				{
					unsigned int f = (unsigned int)g_faceUsed[fy * g_faceWidth + fx];
					unsigned int m = (unsigned char)g_mask[i];
					if ((f >> 24) != 0)
						out[i] = (jint)(0xFF000000u | Mix(b, f, m, 16) | Mix(b, f, m, 8) | Mix(b, f, m, 0));
				}
			}
		}
	(*env)->SetIntArrayRegion(env, image, 0, overlayWidth * overlayHeight, out);
	free(out);
}
