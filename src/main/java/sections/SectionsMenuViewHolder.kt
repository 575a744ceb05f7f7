/*
 * Keeps a row's generated binding so the adapter can rebind it.
 */
package sections

import androidx.recyclerview.widget.RecyclerView
import databinding.SectionsMenuItemBinding

class SectionsMenuViewHolder(val binding: SectionsMenuItemBinding) :
    RecyclerView.ViewHolder(binding.root)
