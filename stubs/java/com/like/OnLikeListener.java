package com.like;

/**
 * Stand-in for LikeButton (not on Maven Central): told when a tap likes or unlikes the button.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
