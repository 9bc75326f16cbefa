package com.ZalteZa.model;

import com.external.androidquery.callback.AjaxCallback;

/**
 * The callback of one model request; models override callback(url, object, status).
 */
public class BeeCallback<T> extends AjaxCallback<T>
{
}
