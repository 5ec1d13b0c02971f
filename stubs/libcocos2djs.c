/* Stand-in for the cocos2d-x engine's native library libcocos2djs.so, which is not part of this
 * repository: an empty library, so that ZingPlayActivity's System.loadLibrary("cocos2djs") loads. */
