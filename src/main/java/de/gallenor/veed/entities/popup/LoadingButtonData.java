/*
 * Serializable holder describing a popup loading button: its text or coin type, colour resource
 * ids, an optional border colour, and the event name with an optional numeric message id sent on
 * click. Fields are set only in the constructors and read through getters, and there are no
 * setters. Fields a constructor does not take keep the Java defaults of 0 or null.
 */
package de.gallenor.veed.entities.popup;

import java.io.Serializable;

public class LoadingButtonData implements Serializable
{
	private String buttonText;
	private int buttonIconId;
	private int textAndIconColorId;
	private int backgroundColorId;
	/**
	 * Stays 0 when a constructor without borderColorId is used.
	 */
	private int borderColorId;
	private String onClickMessageEventName;
	/**
	 * Stays 0 when a constructor without a message id is used.
	 */
	private int onCLickMessageId;
	private CoinSpannableType coinSpannableType;

	/** Which coin amount a coin button stands for (the button then shows no text of its own). */
	public enum CoinSpannableType { MINIGAME }

	public LoadingButtonData(CoinSpannableType coinSpannableType, int textAndIconColorId, int backgroundColorId, String onClickMessageEventName)
	{
		// The (String) cast selects the text constructor. Without it, a bare null would also match
		// this constructor's own signature, and the call would not compile. As a result, coin
		// buttons have a null buttonText.
		this((String) null, textAndIconColorId, backgroundColorId, onClickMessageEventName);
		this.coinSpannableType = coinSpannableType;
	}

	public LoadingButtonData(String buttonText, int textAndIconColorId, int backgroundColorId, String onClickMessageEventName)
	{
		this.buttonText = buttonText;
		this.textAndIconColorId = textAndIconColorId;
		this.backgroundColorId = backgroundColorId;
		this.onClickMessageEventName = onClickMessageEventName;
	}

	public LoadingButtonData(String buttonText, int textAndIconColorId, int backgroundColorId, int borderColorId, String onClickMessageEventName)
	{
		this.buttonText = buttonText;
		this.textAndIconColorId = textAndIconColorId;
		this.backgroundColorId = backgroundColorId;
		this.borderColorId = borderColorId;
		this.onClickMessageEventName = onClickMessageEventName;
	}

	public LoadingButtonData(String buttonText, int textAndIconColorId, int backgroundColorId, String onClickMessageEventName, int onCLickMessageId)
	{
		this.buttonText = buttonText;
		this.textAndIconColorId = textAndIconColorId;
		this.backgroundColorId = backgroundColorId;
		this.onClickMessageEventName = onClickMessageEventName;
		this.onCLickMessageId = onCLickMessageId;
	}

	public LoadingButtonData(String buttonText, int textAndIconColorId, int backgroundColorId, int borderColorId, String onClickMessageEventName, int onCLickMessageId)
	{
		this.buttonText = buttonText;
		this.textAndIconColorId = textAndIconColorId;
		this.backgroundColorId = backgroundColorId;
		this.borderColorId = borderColorId;
		this.onClickMessageEventName = onClickMessageEventName;
		this.onCLickMessageId = onCLickMessageId;
	}

	public String getButtonText()
	{
		return buttonText;
	}

	public int getButtonIconId()
	{
		return buttonIconId;
	}

	public int getTextAndIconColorId()
	{
		return textAndIconColorId;
	}

	public int getBackgroundColorId()
	{
		return backgroundColorId;
	}

	public String getOnClickMessageEventName()
	{
		return onClickMessageEventName;
	}

	public int getBorderColorId()
	{
		return borderColorId;
	}

	public int getOnCLickMessageId()
	{
		return onCLickMessageId;
	}
}
