/*
 * Serializable description of a generic popup button: its kind, its text, colour and background
 * resource ids, and the GenericPopupEvent it carries. getButtonView turns the kind into a view.
 */
package de.gallenor.veed.entities.popup;

import android.content.Context;
import android.view.View;

import de.gallenor.veed.entities.eventbus.GenericPopupEvent;
import de.gallenor.veed.ui.view.genericPopup.GenericPopupSwitchViewK;

import java.io.Serializable;

public class PopUpButtonData implements Serializable
{
	public enum GenericButtonType
	{
		BUTTON,
		SWITCH,
		CHECKBOX
	}

	private GenericButtonType genericButtonType;
	private int backgroundDrawableId;
	private int textResourceId;
	private int textColorResourceId;
	private GenericPopupEvent genericPopupEvent;

	public PopUpButtonData(GenericButtonType genericButtonType, int textColorResourceId, int backgroundDrawableId, int textResourceId, GenericPopupEvent genericPopupEvent)
	{
		this.genericButtonType = genericButtonType;
		this.backgroundDrawableId = backgroundDrawableId;
		this.textResourceId = textResourceId;
		this.textColorResourceId = textColorResourceId;
		this.genericPopupEvent = genericPopupEvent;
	}

	public GenericButtonType getGenericButtonType()
	{
		return genericButtonType;
	}

	public int getTextResourceId()
	{
		return textResourceId;
	}

	public GenericPopupEvent getGenericPopupEvent()
	{
		return genericPopupEvent;
	}

	public View getButtonView(Context context)
	{
		// Only SWITCH yields a view, and it is a new GenericPopupSwitchViewK on each call. BUTTON
		// and CHECKBOX break out and return null, so callers must handle null. A null
		// genericButtonType throws NullPointerException at the switch.
		switch(genericButtonType)
		{
			case SWITCH:
				return new GenericPopupSwitchViewK(context);
			case BUTTON:
				break;
			case CHECKBOX:
				break;
		}

		return null;
	}
}
