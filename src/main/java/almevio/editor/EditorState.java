/*
 * Enumerates the editor's menu screens. Each constant pairs a stable numeric id with one menu
 * instance built when the enum loads, so every player shares the same menu object per state.
 * fromId maps a stored id back to a state, and process filters a click before handing it to that
 * state's menu.
 */
package almevio.editor;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

import almevio.editor.menus.EditableMenu;
import almevio.editor.menus.EditorBaseMenu;
import almevio.editor.menus.EditorBlockDataMenu;
import almevio.editor.menus.EditorColorMenu;
import almevio.editor.menus.EditorDeleteMenu;
import almevio.editor.menus.EditorIconMenu;
import almevio.editor.menus.EditorIntroMenu;
import almevio.editor.menus.EditorMainMenu;
import almevio.editor.menus.EditorOffsetMenu;
import almevio.editor.menus.EditorParticleMenu;
import almevio.editor.menus.EditorResizeMenu;
import almevio.editor.menus.EditorSettingsMenu;
import almevio.editor.menus.EditorSlotMenu;

public enum EditorState {
    BASE_MENU(0, new EditorBaseMenu()),
    PARTICLE_MENU(1, new EditorParticleMenu()),
    MAIN_MENU(2, new EditorMainMenu()),
    CHANGE_SLOT(3, new EditorSlotMenu()),
    SETTINGS_MENU(4, new EditorSettingsMenu()),
    ICON_MENU(5, new EditorIconMenu()),
    COLOR_MENU(6, new EditorColorMenu()),
    DELETE_MENU(7, new EditorDeleteMenu()),
    RESIZE_MENU(8, new EditorResizeMenu()),
    INTRO_MENU(9, new EditorIntroMenu()),
    BLOCK_DATA_MENU(10, new EditorBlockDataMenu()),
    OFFSET_MENU(11, new EditorOffsetMenu()),;

    private final int id;
    private final EditableMenu menu;
    /**
     * Filled once in the static block below; ids 0 to 11 each map to one constant.
     */
    private static final Map<Integer,EditorState> id_types = new HashMap<>();

    static {
        for(EditorState t : values()){
            id_types.put(t.id, t);
        }
    }

    EditorState(int id, EditableMenu menu){
        this.id = id;
        this.menu = menu;
    }

    public int getValue(){
        return this.id;
    }

    public static EditorState fromId(int id) {
        // This scans all entries instead of calling get; an id with no constant, such as 12,
        // returns null.
        for(Map.Entry<Integer, EditorState> t : id_types.entrySet()){
            if(t.getKey() == id){
                return t.getValue();
            }
        }
        return null;
    }

    public void process(MenuBuilder b, Player p, final InventoryClickEvent e) {
        // The icon and block data menus accept clicks in the player's own inventory, so only they
        // skip this filter.
        if (this != ICON_MENU && this != BLOCK_DATA_MENU) {
            // prevents clicking player inventory or random stuff in other menus
            int size = e.getInventory().getSize();
            // Raw slots number the top inventory first, so in a 54-slot menu raw slot 60 lies in
            // the player inventory and is ignored. Negative raw slots are below size and still
            // pass.
            if (e.getRawSlot() >= size) {
                return;
            }
        }
        if (this.menu != null) {
            this.menu.process(b, e, p);
        }
    }

    public EditableMenu getMenu() {
        return this.menu;
    }

    public Inventory getMenuInventory() {
        return this.menu.getMenu();
    }

}
