/*
 * Builds the limits that one picker screen applies. Each add method replaces the rule for its type
 * and returns this for chaining. MediaSelector reads the limits through maxCount.
 */
package com.fennedor.guild.util.picker;

/**
 * What a picker screen offers: images (addRule) or videos (addVideoRule), how many may be chosen,
 * and for avatars a crop of the chosen image.
 */
public class PickerConfig {
    Rule imageRule;
    Rule videoRule;
    Crop crop;

    public PickerConfig addRule(Rule rule) {
        imageRule = rule;
        return this;
    }

    public PickerConfig addVideoRule(Rule rule) {
        videoRule = rule;
        return this;
    }

    public PickerConfig withCrop(Crop crop) {
        this.crop = crop;
        return this;
    }

    /**
     * Type 2 uses the video rule and any other type the image rule. A missing rule gives 0, so
     * MediaSelector.toggle refuses every item of that type. For example, new
     * PickerConfig().addRule(new Rule(9)) gives 9 for type 1 and 0 for type 2.
     */
    int maxCount(int type) {
        Rule rule = type == 2 ? videoRule : imageRule;
        return rule == null ? 0 : rule.maxCount;
    }

    /**
     * At most maxCount items; videos must also be at most maxSize bytes long and last from
     * minDuration to maxDuration ms.
     */
    public static class Rule {
        final int maxCount;
        final long maxSize;
        final int minDuration;
        final int maxDuration;

        /**
         * Limits only the count; the size and duration bounds are left at their widest.
         */
        public Rule(int maxCount) {
            this(maxCount, Long.MAX_VALUE, 0, Integer.MAX_VALUE);
        }

        public Rule(int maxCount, long maxSize, int minDuration, int maxDuration) {
            this.maxCount = maxCount;
            this.maxSize = maxSize;
            this.minDuration = minDuration;
            this.maxDuration = maxDuration;
        }
    }

    /**
     * Crops the centre of the image to width / height = ratio and scales it to width pixels.
     */
    public static class Crop {
        final float ratio;
        final int width;

        public Crop(float ratio, int width) {
            this.ratio = ratio;
            this.width = width;
        }
    }
}
