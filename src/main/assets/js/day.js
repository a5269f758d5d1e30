// Day mode: removes the style element that night.js added.
(function() {
    var style = document.getElementById('just-night-style');
    if (style) {
        style.parentNode.removeChild(style);
    }
})();
