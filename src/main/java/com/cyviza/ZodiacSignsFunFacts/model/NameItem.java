package com.cyviza.ZodiacSignsFunFacts.model;

/**
 * One row loaded from the database: a zodiac sign (its _id, en_title and thumb) or a fact (its
 * _id, fav, title, en_translation and en_reference).
 */
public class NameItem {

    private int mId;
    private boolean mFav;
    private String mArabic;
    private String mEnglish;
    private String mReference;

    public NameItem(int id, String arabic, String english) {
        mId = id;
        mArabic = arabic;
        mEnglish = english;
    }

    /**
     * The loaders pass "" as the sixth text and nothing reads it, so it is not kept.
     */
    public NameItem(int id, boolean fav, String arabic, String english, String reference,
                    String unused) {
        this(id, arabic, english);
        mFav = fav;
        mReference = reference;
    }

    public int getId() {
        return mId;
    }

    public boolean isFav() {
        return mFav;
    }

    public String getArabic() {
        return mArabic;
    }

    public String getEnglish() {
        return mEnglish;
    }

    public String getReference() {
        return mReference;
    }
}
