package net.minecraft;

/** Stand-in for the game's ScreenHandler (class_1703); the stand-in has no client to send updates to. */
public class class_1703 {
	/** sendContentUpdates */ public void method_7623() {}
}
