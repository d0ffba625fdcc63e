/*
 * Stand-in for the native library "ffmpegutils": VideoEngine.convertvideo(input, width, height,
 * output) runs Debian's ffmpeg as "ffmpeg -y -i input [-s WIDTHxHEIGHT] output" (no -s when width
 * or height is empty) and returns its exit status, 0 on success.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_black_video_converter_util_VideoEngine_convertvideo(JNIEnv *env, jobject self,
		jstring input, jstring width, jstring height, jstring output) {
	const char *in = (*env)->GetStringUTFChars(env, input, NULL);
	const char *w = (*env)->GetStringUTFChars(env, width, NULL);
	const char *h = (*env)->GetStringUTFChars(env, height, NULL);
	const char *out = (*env)->GetStringUTFChars(env, output, NULL);
	char size[64];
	char *argv[] = { "ffmpeg", "-nostdin", "-v", "error", "-y", "-i", (char *) in, "-s", size, (char *) out, NULL };
	if (*w == '\0' || *h == '\0') {
		argv[7] = (char *) out;
		argv[8] = NULL;
	}
	snprintf(size, sizeof size, "%sx%s", w, h);
	int status = -1;
	pid_t pid = fork();
	if (pid == 0) {
		execvp("ffmpeg", argv);
		_exit(127);
	}
	if (pid > 0 && waitpid(pid, &status, 0) == pid) {
		status = WIFEXITED(status) ? WEXITSTATUS(status) : -1;
	} else {
		status = -1;
	}
	(*env)->ReleaseStringUTFChars(env, input, in);
	(*env)->ReleaseStringUTFChars(env, width, w);
	(*env)->ReleaseStringUTFChars(env, height, h);
	(*env)->ReleaseStringUTFChars(env, output, out);
	return status;
}
