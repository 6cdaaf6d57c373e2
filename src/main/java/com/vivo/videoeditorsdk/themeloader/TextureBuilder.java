/*
 * Builds one texture from the attributes of a single XML element and registers it with the host
 * effect. setAttributes first scans every key to choose one attribute handler: video if a "video"
 * key is present, otherwise text if a "text" key is present, otherwise a frame sequence if type is
 * "sequence", otherwise a plain image. It then hands the pairs to the superclass. The single-pair
 * setAttribute keeps "id" for itself and forwards every other key to the chosen handler, so a
 * handler must already be chosen when it runs. buildFinish adds the handler's texture to the host
 * effect under the stored id.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.ImageTexture;
import com.vivo.videoeditorsdk.theme.SequenceFrameTexture;
import com.vivo.videoeditorsdk.theme.TextTexture;
import com.vivo.videoeditorsdk.theme.Texture;
import com.vivo.videoeditorsdk.theme.VideoTexture;
import com.vivo.videoeditorsdk.utils.Logger;

public class TextureBuilder extends EffectItemBuilder {
    public static String TAG = "TextureBuilder";
    public static final String idTAG ="id";
    public static final String srcTAG ="src";
    public static final String animatedTAG ="animated";
    public static final String videoTAG ="video";

    /**
     * Chosen in setAttributes, before any pair is forwarded; it is still null until then.
     */
    public SetTextureAttribute mSetTextureAttribute;
    /**
     * The name the texture is registered under in buildFinish; it stays null if the element has no
     * id attribute.
     */
    public String mTextureID;


    /**
     * One handler per texture kind: it consumes the attribute pairs relevant to its kind and
     * returns the texture they describe.
     */
    public interface SetTextureAttribute{
        void setAttribute(String key, String value);
        Texture getTexture();
    }

    /**
     * The image texture is created as soon as this handler is, so getTexture returns it even if no
     * attribute was set.
     */
    public class ImageTextureSetAttribute implements SetTextureAttribute
    {
        public ImageTexture mImageTexture = new ImageTexture();

        public Texture getTexture(){
            return mImageTexture;
        }

        @Override
        public void setAttribute(String key, String value) {
            Logger.v(TAG, "SetTextureAttribute key "+key + " value " + value);
            switch(key)
            {
                case srcTAG:
                    mImageTexture.setImageSource(value);
                    // The host effect's texture loader is attached whenever a source is set, so
                    // the image is loaded through the same loader as the rest of the effect.
                    mImageTexture.setTextureLoader(getHostEffect().getTextureLoader());
                    break;

                case animatedTAG:
                    // The value holds three space-separated integers: tile width, tile height and
                    // frames per second. For "128 128 24", tiles are 128 by 128 at 24 fps. Fewer
                    // than three numbers or non-numeric text makes this throw.
                    String[] numbers = value.split(" ");
                    int tileWidth = Integer.parseInt(numbers[0]);
                    int tileHeight = Integer.parseInt(numbers[1]);
                    int fps = Integer.parseInt(numbers[2]);
                    mImageTexture.setTextureLayout(tileWidth, tileHeight,fps);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The video texture is not created here; it is taken from the host effect's first or second
     * video texture.
     */
    public class VideoTextureSetAttribute implements SetTextureAttribute
    {
        public VideoTexture mVideoTexture;
        public Texture getTexture(){
            return mVideoTexture;
        }

        @Override
        public void setAttribute(String key, String value) {
            switch(key){
                case videoTAG:
                    // Only "1" and "2" select a texture; any other value leaves mVideoTexture as
                    // it was, null if nothing was chosen earlier.
                    if(value.equals("1")){
                        mVideoTexture = getHostEffect().getVideoTexture1();
                    }
                    else if(value.equals("2")){
                        mVideoTexture = getHostEffect().getVideoTexture2();
                    }
                    break;
            }
        }
    }

    /**
     * Collects the sequence settings from attributes and expands them into frame file names the
     * first time the texture is asked for.
     */
    public class SequeceFrameTextureAttribute implements SetTextureAttribute{
        public SequenceFrameTexture mSequenceFrameTexture;
        /**
         * Defaults when attributes are missing: one frame, repeating.
         */
        public int nFrameCount = 1;
        public boolean mIsRepeat = true;
        public String mTimebase;

        public String mFirstImageSrc;

        public  void buildSequeceTexture(){
            mSequenceFrameTexture = new SequenceFrameTexture();
            mSequenceFrameTexture.setTextureLoader(getHostEffect().getTextureLoader());
            // The time base is written as "numerator/denominator", for example "1/30"; a value
            // without exactly one slash leaves the texture's time base unset.
            String[] timebase = mTimebase.split("/");
            if(timebase.length == 2) {
                int num = Integer.valueOf(timebase[0]);
                int denom = Integer.valueOf(timebase[1]);
                mSequenceFrameTexture.setTimeBase(num,denom);
            }

            mSequenceFrameTexture.setFrameCount(nFrameCount);
            mSequenceFrameTexture.setRepeatMode(mIsRepeat);

            // the frame number starts right after the last underscore
            String regx="_";
            int startnumber=-1;
            int underscore=-1;
            do {
                startnumber=underscore+1;
                underscore=mFirstImageSrc.indexOf(regx,startnumber);
            }while( underscore>=0);

            // This loop keeps the position of the last dot, or leaves endnumber at -1 when there
            // is none, so the frame number is the text between the last underscore and the last
            // dot.
            regx = ".";
            int endnumber=-1;
            do {
                int ret = mFirstImageSrc.indexOf(regx,endnumber+1);
                if( ret>=0)
                    endnumber = ret;
                else
                    break;
            }while( true);

            int strlength = endnumber-startnumber;

            // A name without an underscore gives startnumber 0, and a name without a dot after the
            // number gives a length below 1; in both cases the texture keeps its loader, time base
            // and count but gets no frame images.
            if(startnumber < 1 || strlength < 1){
                Logger.e(TAG, "invalid SequeceFrame start "+ startnumber + " end " + endnumber);
                return ;
            }

            // Example: "fire/flame_007.png" splits into prefix "fire/flame_", mid "007" and
            // postfix ".png", so strlength is 3.
            String prefix = mFirstImageSrc.substring(0,startnumber);
            String mid = mFirstImageSrc.substring(startnumber,endnumber);
            String postfix = mFirstImageSrc.substring(endnumber);
            String frameString = "";

            Logger.v(TAG, "sequencestring split to : " + prefix + " + " + mid + " + " + postfix
                    + " imageCountLength: " + strlength);
            // The number part must be a plain integer; leading zeros are dropped here and restored
            // by the padding below.
            int image_index = Integer.valueOf(mid);
            for(int i =0;i < nFrameCount;i++) {
                int cur_index = image_index + i;
                // The padding width follows the digit count of the first name, so with "007" and
                // count 3 the frames are flame_007.png, flame_008.png and flame_009.png. Lengths
                // of 4 or more are all padded to four digits.
                if(strlength == 1)
                    frameString = String.format("%s%d%s",prefix,cur_index,postfix);
                else if (strlength == 2)
                    frameString = String.format("%s%02d%s",prefix,cur_index,postfix);
                else if (strlength == 3)
                    frameString = String.format("%s%03d%s",prefix,cur_index,postfix);
                else
                    frameString = String.format("%s%04d%s",prefix,cur_index,postfix);
                mSequenceFrameTexture.addFrameImage(frameString);
            }
        }

        @Override
        public Texture getTexture() {
            // The texture is built once, on the first call, so every attribute must be set before
            // getResult or buildFinish asks for it; later attributes have no effect.
            if(mSequenceFrameTexture == null){
                buildSequeceTexture();
            }
            return mSequenceFrameTexture;
        }

        @Override
        public void setAttribute(String key, String value) {
            switch(key)
            {
                case idTAG:
                    mTextureID = new String(value);
                    break;
                case "src":
                    mFirstImageSrc = new String(value);
                    break;
                case "count":
                    nFrameCount = Integer.valueOf(value);
                    break;
                case "isrepeat":
                    mIsRepeat = Boolean.parseBoolean(value);
                    break;

                case  "timebase":
                    mTimebase = new String(value);
                    break;
                default:
                    break;
            }
        }
    }

    public class TextTextureSetAttribute implements SetTextureAttribute
    {
        public TextTexture mTextTexture = new TextTexture();
        public Texture getTexture(){
            return mTextTexture;
        }
        @Override
        public void setAttribute(String key, String value) {
            switch(key)
            {
                case "srcfield":
                    mTextTexture.setSrcfield(value);
                    break;
                case "text":
                    mTextTexture.setText(value);
                    break;
                case "textsize":
                    mTextTexture.setTextSize(Integer.parseInt(value));
                    break;
                case "height":
                    mTextTexture.setTextureHeight(Integer.parseInt(value));
                    break;
                case "width":
                    mTextTexture.setTextureWidth(Integer.parseInt(value));
                    break;
                case "textalign":
                    mTextTexture.setTextAlign(value);
                    break;
                case "textvalign":
                    mTextTexture.setTextVAlign(value);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Texture elements take no children, so nested builders are ignored.
     */
    @Override
    public void addChild(EffectItemBuilder child) {

    }

    /**
     * The id is stored in this builder for every texture kind; every other key goes to the handler
     * chosen in setAttributes.
     */
    @Override
    public void setAttribute(String key, String value) {
        switch (key) {
            case idTAG:
                mTextureID = new String(value);
                break;
            default:
                mSetTextureAttribute.setAttribute(key, value);
                break;
        }
    }

    @Override
    public void setAttributes(String[] key, String[] value) {
        Logger.v(TAG, "setAttributes");
        boolean is_video = false;
        boolean is_text = false;
        boolean is_sequence = false;

        // This pass only decides the texture kind; the values themselves are applied later,
        // through the superclass.
        for (int i = 0; i < key.length; i++) {
            Logger.v(TAG, "setAttributes key: " + key[i] + " value: " + value[i]);
            if (key[i].equals(videoTAG)) {
                is_video = true;
            } else if (key[i].equals("text")) {
                mSetTextureAttribute = new TextTextureSetAttribute();
                is_text = true;
            }

            if (key[i].equals("type") && value[i].equals("sequence")) {
                is_sequence = true;
            }
        }

        // Precedence is fixed: a video key wins over text, text over sequence, and the image
        // handler is the fallback when none of them is present. The text handler created inside
        // the loop is replaced here by a new one.
        if (is_video) {
            mSetTextureAttribute = new VideoTextureSetAttribute();
        } else if (is_text) {
            mSetTextureAttribute = new TextTextureSetAttribute();
        } else if (is_sequence) {
            mSetTextureAttribute = new SequeceFrameTextureAttribute();
        } else {
            mSetTextureAttribute = new ImageTextureSetAttribute();
        }

        // Called only after mSetTextureAttribute is set, because setAttribute forwards to it for
        // every key other than "id".
        super.setAttributes(key, value);
    }

    /**
     * For a sequence texture, this first call is what triggers building its frame list.
     */
    @Override
    public Object getResult() {
        return mSetTextureAttribute.getTexture();
    }


    @Override
    public void buildFinish() {
        getHostEffect().addTexture(mTextureID, mSetTextureAttribute.getTexture());
    }


}
