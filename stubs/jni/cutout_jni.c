/*
 * Stand-in for libcutout_jni, the native background changer that no registry serves.
 * ChangeBkgColor(bitmap, r, g, b): the background, i.e. the pixels 4-connected to the border whose
 * colour is close to the border's commonest colour (within TOLERANCE), becomes 0xFF<r><g><b>; the rest stays.
 * Pixels go through the Bitmap's own Java methods, so Robolectric's Bitmap works too.
 */
#include <jni.h>
#include <stdlib.h>

/* largest per-channel difference still counted as background */
#define TOLERANCE 40

static int close_to(jint c, int r, int g, int b)
{
	return abs(((c >> 16) & 0xFF) - r) <= TOLERANCE && abs(((c >> 8) & 0xFF) - g) <= TOLERANCE
		&& abs((c & 0xFF) - b) <= TOLERANCE;
}

static int on_border(int i, int w, int h)
{
	int x = i % w, y = i / w;
	return x == 0 || y == 0 || x == w - 1 || y == h - 1;
}

/* border colour: the border pixel with the most border pixels close to it */
static jint border_colour(const jint *px, int w, int h)
{
	int n = 0, i, j, best = 0, most = -1;
	int *border = malloc(sizeof(int) * 2 * (w + h));
	for (i = 0; i < w * h; i++)
		if (on_border(i, w, h))
			border[n++] = px[i];
	/* at most about 256 candidates */
	for (i = 0; i < n; i += n / 256 + 1) {
		int count = 0;
		for (j = 0; j < n; j++)
			count += close_to(border[j], (border[i] >> 16) & 0xFF, (border[i] >> 8) & 0xFF, border[i] & 0xFF);
		if (count > most) {
			most = count;
			best = border[i];
		}
	}
	free(border);
	return best;
}

JNIEXPORT void JNICALL Java_com_cyvolio_neo_data_CutoutChangeBkgAsyn_ChangeBkgColor(JNIEnv *env, jclass cls,
		jobject bitmap, jint r, jint g, jint b)
{
	jclass bc = (*env)->GetObjectClass(env, bitmap);
	int w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
	int h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
	jintArray arr = (*env)->NewIntArray(env, w * h);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V"), arr, 0, w, 0, 0, w, h);
	if ((*env)->ExceptionCheck(env))
		return;
	jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
	jint ref = border_colour(px, w, h);
	int br = (ref >> 16) & 0xFF, bg = (ref >> 8) & 0xFF, bb = ref & 0xFF;

	/* flood fill from every border pixel near that colour */
	unsigned char *seen = calloc((size_t) w * h, 1);
	int *queue = malloc(sizeof(int) * (size_t) w * h);
	int head = 0, tail = 0, i;
	for (i = 0; i < w * h; i++)
		if (on_border(i, w, h) && close_to(px[i], br, bg, bb)) {
			seen[i] = 1;
			queue[tail++] = i;
		}
	while (head < tail) {
		int p = queue[head++], x = p % w, y = p / w;
		int next[4] = { x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1 };
		int k;
		px[p] = 0xFF000000 | (r << 16) | (g << 8) | b;
		for (k = 0; k < 4; k++) {
			int q = next[k];
			if (q >= 0 && !seen[q] && close_to(px[q], br, bg, bb)) {
				seen[q] = 1;
				queue[tail++] = q;
			}
		}
	}
	free(queue);
	free(seen);
	(*env)->ReleaseIntArrayElements(env, arr, px, 0);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "setPixels", "([IIIIIII)V"), arr, 0, w, 0, 0, w, h);
}
