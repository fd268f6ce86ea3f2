/* Stand-in for the host: Minecraft's Blocks, written from the mod's calls; not the real class. */
/* Hardness is the game's; bedrock, barrier and the end portal frame cannot be broken. */
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", 0, false, false, true);
    public static final Block f_49991_ = new Block("lava", 100, false, false, true);
    public static final Block f_50083_ = new Block("fire", 0, false, false, true);
    public static final Block f_50084_ = new Block("soul_fire", 0, false, false, true);
    public static final Block f_50070_ = new Block("wither_rose", 0, false, false, false);
    public static final Block f_50374_ = new Block("slime_block", 0, true, false, false);
    public static final Block f_50375_ = new Block("barrier", -1, true, false, false);
    public static final Block f_50258_ = new Block("end_portal_frame", -1, true, false, false);
    /**
     * Level's collision check treats each solid block as a whole unit cube, but in Minecraft the
     * cluster and the rod have smaller shapes.
     */
    public static final Block f_152492_ = new Block("amethyst_cluster", 1.5f, true, false, false);
    public static final Block f_152587_ = new Block("lightning_rod", 3, true, false, false);
    public static final Block f_50752_ = cube("bedrock", -1);
    public static final Block f_49992_ = cube("sand", 0.5f);
    public static final Block f_50056_ = cube("sponge", 0.6f);
    public static final Block f_50069_ = cube("stone", 1.5f);
    public static final Block f_50075_ = cube("iron_block", 5);
    public static final Block f_50076_ = cube("bricks", 2);
    public static final Block f_50079_ = cube("mossy_cobblestone", 2);
    public static final Block f_50080_ = cube("obsidian", 50);
    public static final Block f_50127_ = cube("snow_block", 0.2f);
    /**
     * As with mud further down, soul sand collides here as a full cube, but in the game its box
     * stops short of the block's top.
     */
    public static final Block f_50135_ = cube("soul_sand", 0.5f);
    public static final Block f_50195_ = cube("mycelium", 0.6f);
    public static final Block f_50354_ = cube("packed_ice", 0.5f);
    public static final Block f_50440_ = cube("grass_block", 0.6f);
    public static final Block f_50443_ = cube("end_stone_bricks", 3);
    public static final Block f_50450_ = cube("magma_block", 0.5f);
    public static final Block f_50453_ = cube("bone_block", 2);
    public static final Block f_50493_ = cube("dirt", 0.5f);
    public static final Block f_50568_ = cube("blue_ice", 2.8f);
    public static final Block f_50652_ = cube("cobblestone", 2);
    public static final Block f_50706_ = cube("gilded_blackstone", 1.5f);
    public static final Block f_50730_ = cube("blackstone", 1.5f);
    public static final Block f_152490_ = cube("amethyst_block", 1.5f);
    public static final Block f_152504_ = cube("copper_block", 3);
    public static final Block f_152510_ = cube("cut_copper", 3);
    public static final Block f_152589_ = cube("deepslate_bricks", 3.5f);
    public static final Block f_152593_ = cube("chiseled_deepslate", 3.5f);
    public static final Block f_220864_ = cube("mud", 0.5f);

    private static Block cube(String name, float hardness) { return new Block(name, hardness, true, true, false); }
}
