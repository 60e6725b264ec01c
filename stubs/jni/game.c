/* Stand-in for the native cocos2d-x game library "game" (libgame.so): the native side of
 * game.com.zjdzjh.Helper. Each setter prints what it received and keeps it, as the game would,
 * in the Java system property "libgame.<setter>" where the host can see it; exitView calls back
 * into Helper.jniExitView() as the game does when it leaves its table. */
#include <jni.h>
#include <stdio.h>

static void show(JNIEnv *env, const char *name, jstring str)
{
	const char *s = str ? (*env)->GetStringUTFChars(env, str, NULL) : NULL;
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	char key[64];
	printf("native %s: %s\n", name, s ? s : "(null)");
	fflush(stdout);
	snprintf(key, sizeof key, "libgame.%s", name);
	(*env)->CallStaticObjectMethod(env, sys, set, (*env)->NewStringUTF(env, key),
			str ? str : (*env)->NewStringUTF(env, ""));
	if (s) (*env)->ReleaseStringUTFChars(env, str, s);
}

#define SETTER(name) \
	JNIEXPORT void JNICALL Java_game_com_zjdzjh_Helper_##name(JNIEnv *env, jclass cls, jstring str) \
	{ show(env, #name, str); }

SETTER(setLogin)
SETTER(setUserInfo)
SETTER(setUserName)
SETTER(setLevelStandart)
SETTER(setDangweiStandart)
SETTER(setMusic)
SETTER(setGoldEggs)
SETTER(setPackageName)
SETTER(setServer)

JNIEXPORT void JNICALL Java_game_com_zjdzjh_Helper_exitView(JNIEnv *env, jclass cls)
{
	jmethodID mid;
	printf("native exitView\n");
	fflush(stdout);
	mid = (*env)->GetStaticMethodID(env, cls, "jniExitView", "()V");
	if (mid) (*env)->CallStaticVoidMethod(env, cls, mid);
}
