// Stand-in for Minecraft's vertex consumer (intermediary class_4588): it takes each vertex drawn.
package net.minecraft;

@FunctionalInterface
public interface class_4588 {

	void addVertex(float x, float y, float z);
}
