package com.sybase.util;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * Panel using CardLayout that also tracks the name of the card last shown.
 */
public class SybCardLayoutPanel extends JPanel
{
    private CardLayout _layout;


    /**
     * The name of the currently selected card.
     */
    private String _selectedCard = null;


    public SybCardLayoutPanel() {
        super();
        // Remember the name of each card that gets shown.
        _layout = new CardLayout() {
            // Every show request passes here, so _selectedCard holds the requested name even if no
            // card has it.
            public void show(Container parent, String name) {
                _selectedCard = name;
                super.show(parent, name);
            }
        };
        setLayout(_layout);
    }


    public void addCard(Component card, String cardName) {
        add(card, cardName);
    }


    /**
     * @return the name of the currently selected card
     */
    public String getSelectedCard() {
        // Null until a card has been shown by name through the layout.
        return _selectedCard;
    }


    /**
     * Makes the card with the given name visible.
     */
    public void setSelectedCard(String cardName) {
        _layout.show(this, cardName);
    }
}
