/*
 * Base for info pages that keep a communicator to notify when the page changes.
 */
package com.calldorado.optin.pages;

public abstract class BaseInfoPage extends BasePage {

	protected PagesCommunicator communicator;

	protected void setCommunicator(PagesCommunicator communicator) {
		this.communicator = communicator;
	}
}
