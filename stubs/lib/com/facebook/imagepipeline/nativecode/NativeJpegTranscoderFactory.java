/* Stand-in for Fresco's native-imagetranscoder (served, but its JPEG transcoder is native code that cannot load under
   Robolectric): the factory that Fresco looks up by this name, handing each resize or rotation on to Fresco's own
   SimpleImageTranscoder. */
package com.facebook.imagepipeline.nativecode;

import com.facebook.imagepipeline.transcoder.SimpleImageTranscoderFactory;

public class NativeJpegTranscoderFactory extends SimpleImageTranscoderFactory {

    public NativeJpegTranscoderFactory(int maxBitmapSize, boolean useDownSamplingRatio) {
        super(maxBitmapSize);
    }
}
