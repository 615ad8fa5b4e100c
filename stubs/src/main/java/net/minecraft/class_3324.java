package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's PlayerManager (class_3324): the online players by name. */
public class class_3324 {
	/**
	 * Keyed by name, unlike the game's UUID map.
	 */
	public final Map<String, class_3222> players = new LinkedHashMap<>();

	/** getPlayerList */ public List<class_3222> method_14571() { return new ArrayList<>(players.values()); }
}
