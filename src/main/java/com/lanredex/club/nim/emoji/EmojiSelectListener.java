/*
 * EmoticonPickerView calls it once per tapped cell, with that cell's code.
 */
package com.lanredex.club.nim.emoji;

/**
 * An emoji of the picker was chosen: its code ("[smile]"), or "/DEL" for the delete key.
 */
public interface EmojiSelectListener {
    void onEmojiSelected(String key);
}
