/*
 * Carries the values of one loaded row. The constructor used decides which getters hold data: a
 * sign has no English text or reference and fav stays false, and a fact has no thumb. No setters
 * exist, so the values never change after construction.
 */
package com.cyviza.ZodiacSignsFunFacts.model;

/**
 * One row loaded from the database: a zodiac sign (its _id, en_title and thumb) or a fact (its
 * _id, fav, title, en_translation and en_reference).
 */
public class NameItem {

    /**
     * Holds the sign id for a sign and the fact id for a fact; MainActivity uses it as the next
     * group or as the key of the fav update.
     */
    private int mId;
    private boolean mFav;
    private String mTitle;
    private String mThumb;
    private String mEnglish;
    private String mReference;

    public NameItem(int id, String title, String thumb) {
        mId = id;
        mTitle = title;
        mThumb = thumb;
    }

    /**
     * The loaders pass "" as the sixth text and nothing reads it, so it is not kept.
     */
    public NameItem(int id, boolean fav, String title, String english, String reference,
                    String unused) {
        mId = id;
        mFav = fav;
        mTitle = title;
        mEnglish = english;
        mReference = reference;
    }

    public int getId() {
        return mId;
    }

    public boolean isFav() {
        return mFav;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getThumb() {
        return mThumb;
    }

    public String getEnglish() {
        return mEnglish;
    }

    public String getReference() {
        return mReference;
    }
}
