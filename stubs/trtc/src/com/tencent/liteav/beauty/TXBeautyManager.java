// Plain stand-in of the Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC), whose native libraries load only
// on devices and whose service is a real-time cloud, so it can't run here. Only what the app uses.
package com.tencent.liteav.beauty;

/** Beauty filter of the local camera; it keeps the levels that the SDK would apply to the picture. */
public class TXBeautyManager {
    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    /** 0 (off) to 9. */
    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = Math.max(0f, Math.min(9f, beautyLevel));
    }

    /** 0 (off) to 9. */
    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = Math.max(0f, Math.min(9f, whitenessLevel));
    }
}
