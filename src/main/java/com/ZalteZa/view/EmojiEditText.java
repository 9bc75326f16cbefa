package com.ZalteZa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of comments and posts (emoji are plain Unicode text here).
 */
public class EmojiEditText extends EditText
{
	public EmojiEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
