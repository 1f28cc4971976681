package com.selratec.apps;

class JsBridge {

	final HomeActivity homeActivity;
	JsBridge(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

}
