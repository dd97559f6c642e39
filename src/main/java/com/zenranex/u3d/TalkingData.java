package com.zenranex.u3d;

/**
 * TalkingData analytics hook of BaseActivity; it has no member yet.
 */
public class TalkingData {
}
