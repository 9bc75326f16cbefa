package com.ZalteZa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a comment (emoji are plain Unicode text here).
 */
public class EmojiTextView extends TextView
{
	public EmojiTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
